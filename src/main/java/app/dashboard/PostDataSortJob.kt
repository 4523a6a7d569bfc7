package app.dashboard

import androidx.paging.PagingData
import app.listeners.PositionItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the paged post items of [PostComposeListFragment]'s view model
 * and forwards them to the fragment's list.
 */
class PostDataSortJob(private val owner: CategoryPostsFragment) {
    /**
     * Suspends while collecting, so it returns only when itemsFlow completes or the calling
     * coroutine is cancelled.
     */
    suspend fun run() {
        owner.viewModel.itemsFlow.collect(PostDataCollector(owner))
    }

    class PostDataCollector(private val owner: CategoryPostsFragment) : FlowCollector<PagingData<PositionItem>> {
        override suspend fun emit(value: PagingData<PositionItem>) {
            owner.binding.postView.submitData(value)
        }
    }
}
