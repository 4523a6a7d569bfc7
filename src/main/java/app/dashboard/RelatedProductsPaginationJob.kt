package app.dashboard

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logger.Logger2

class RelatedProductsPaginationLoader(val fragment: ProductDetailFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * collect suspends until the flow completes or the scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = ProductDetailFragment.getViewModel(fragment)
        viewModel.relatedProductsFlow.collect(RelatedProductsPaginationJob(fragment))
    }
}

class RelatedProductsPaginationJob(val fragment: ProductDetailFragment) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        val postListView = ProductDetailFragment.getBinding(fragment).postList
        // Pages emitted before the adapter exists are dropped, not queued. submitData suspends
        // while the page is handed to the adapter.
        if (postListView.postAdapter != null) {
            Logger2.log("Base Library", "Inside Submit list")
            postListView.postAdapter!!.submitData(value)
        }
    }
}
