package app.dashboard

import app.util.PagingData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the paged post items of [PostComposeListFragment]'s view model
 * and forwards them to the fragment's list.
 */
class PostDataSortJob(private val owner: PostComposeListFragment) {
    /**
     * Suspends while collecting, so it returns only when itemsFlow completes or the calling
     * coroutine is cancelled.
     */
    suspend fun run() {
        owner.viewModel.itemsFlow.collect(PostDataCollector(owner))
    }

    class PostDataCollector(private val owner: PostComposeListFragment) : FlowCollector<PagingData<Action>> {
        override suspend fun emit(value: PagingData<Action>) {
            owner.binding.list.submitData(value)
        }
    }
}
