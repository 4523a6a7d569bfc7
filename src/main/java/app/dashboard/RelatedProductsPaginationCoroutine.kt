/*
 * Feeds AttributeFragment's related-products grid from its view model's paging flow, handing each
 * emitted PagingData to the grid adapter through a private collector.
 */
package app.dashboard

import androidx.paging.PagingData
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import app.listeners.PositionItem

internal class RelatedProductsPaginationCoroutineKt (
) {
    /**
     * Suspends while the flow keeps emitting, and returns only when the flow completes or the
     * calling coroutine is cancelled.
     */
    suspend fun loadRelatedProductsPagination(productDetailsFragment: AttributeFragment) {
        val productViewModel = AttributeFragment::viewModel.get(
            productDetailsFragment
        )

            // Submit each emitted PagingData to the post list
            productViewModel.relatedProductsFlow.collect(
                PaginationCollector(
                    productDetailsFragment
                )
            )
    }

    private class PaginationCollector internal constructor(
        private val productDetailFragment: AttributeFragment
    ) : FlowCollector<PagingData<PositionItem>> {
        override suspend fun emit(value: PagingData<PositionItem>) {
            // Pages emitted while the grid has no adapter are dropped, not queued.
            if (productDetailFragment.binding.productsView.adapter != null) {
                Logger.log("Base Library", "Inside Submit Grid")
                productDetailFragment.binding.productsView.adapter!!.submitData(
                    value
                )
            }
        }
    }
}
