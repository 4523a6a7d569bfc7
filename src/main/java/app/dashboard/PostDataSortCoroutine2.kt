/*
 * Collects the listing view model's paged items flow and passes every PagingData emission to the
 * fragment's post list through submitData.
 */
package app.dashboard

import androidx.paging.PagingData
import app.listeners.PositionItem
import kotlinx.coroutines.flow.FlowCollector
import app.viewmodel.ListingViewModel2

class PostDataSortCoroutine2 (private val fragment: CategoryPostsFragment){

    // Feeds every page emitted by the view model into the post list.
    suspend fun load() {
        val viewModel = fragment.viewModel as ListingViewModel2
        // collect suspends until the flow completes or the calling coroutine is cancelled, so load
        // does not return while pages keep arriving.
        viewModel.itemsFlow.collect(Collector(fragment))

    }

    class Collector(private val fragment: CategoryPostsFragment) : FlowCollector<PagingData<PositionItem>> {
        override suspend fun emit(value: PagingData<PositionItem>) {
            fragment.binding.postView.submitData(value)
        }
    }

}
