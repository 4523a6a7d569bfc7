package app.dashboard

import app.util.PagingData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the paged related-blog items of [DetailsFragment]'s view model
 * and forwards them to the related blogs view.
 */
class RelatedBlogsJob(private val owner: DetailsFragment) {
    /**
     * Suspends while collecting, so it returns only when pageDetails completes or the calling
     * coroutine is cancelled.
     */
    suspend fun run() {
        owner.viewModel.pageDetails.collect(RelatedBlogsCollector(owner))
    }

    class RelatedBlogsCollector(private val owner: DetailsFragment) : FlowCollector<PagingData<Action>> {
        override suspend fun emit(value: PagingData<Action>) {
            owner.binding.relatedBlogs.submitData(value)
        }
    }
}
