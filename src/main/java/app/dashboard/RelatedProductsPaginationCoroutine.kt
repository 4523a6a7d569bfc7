package app.dashboard

import androidx.paging.PagingData
import app.logging.Logger2
import kotlinx.coroutines.flow.FlowCollector

internal class RelatedProductsPaginationCoroutineKt (
) {
    /**
     * Suspends while the flow emits. It returns only when the flow completes or the calling
     * coroutine is cancelled.
     */
    suspend fun loadRelatedProductsPagination(productDetailsFragment: ProductDetailsFragment) {
        val productViewModel = ProductDetailsFragment.Companion.getProductViewModel(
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
        private val productDetailFragment: ProductDetailsFragment
    ) : FlowCollector<PagingData<Product>> {
        override suspend fun emit(value: PagingData<Product>) {
            // An emission that arrives before the list has an adapter is skipped, not buffered.
            // Emissions after the adapter is set are submitted.
            if (productDetailFragment.binding.postListView.adapter != null) {
                Logger2.log("Base Library", "Inside Submit Grid")
                productDetailFragment.binding.postListView.adapter!!.submitData(
                    value
                )
            }
        }
    }
}
