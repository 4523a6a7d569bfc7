package app.dashboard

import androidx.paging.PagingData
import app.listeners.PositionItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the paged related-blog items of [DetailsFragment]'s view model
 * and forwards them to the related blogs view.
 */
class RelatedBlogsJob(private val owner: PostDetailFragment) {
    /**
     * Suspends while collecting, so it returns only when pageDetails completes or the calling
     * coroutine is cancelled.
     */
    suspend fun run() {
        owner.viewModel.uiState.collect(RelatedBlogsCollector(owner))
    }

    class RelatedBlogsCollector(private val owner: PostDetailFragment) : FlowCollector<PagingData<PositionItem>> {
        override suspend fun emit(value: PagingData<PositionItem>) {
            owner.binding.relatedBlogs.submitData(value)
        }
    }
}
