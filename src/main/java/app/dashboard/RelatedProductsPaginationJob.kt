/*
 * Collects the attribute fragment's related-products paging flow and forwards each PagingData to
 * the products list adapter. The loader runs the collection inside the given coroutine scope, and
 * collect suspends for as long as the flow keeps emitting. Pages that arrive while no adapter is
 * set are dropped.
 */
package app.dashboard

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.listeners.PositionItem
import logging.Logger

class RelatedProductsPaginationLoader(val fragment: AttributeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.relatedProductsFlow.collect(RelatedProductsPaginationJob(fragment))
    }
}

class RelatedProductsPaginationJob(val fragment: AttributeFragment) : FlowCollector<PagingData<PositionItem>> {
    override suspend fun emit(value: PagingData<PositionItem>) {
        val postListView = fragment.binding.productsView
        if (postListView.adapter != null) {
            Logger.log("Base Library", "Inside Submit list")
            postListView.adapter!!.submitData(value)
        }
    }
}
