/*
 * Loads the filter list for a category through the product list repository and stores the wrapped
 * result in filterListLiveData.
 */
package app.viewmodel

import app.repository.ProductFilterListCall
import app.base.BasePresenter

internal class GetFilterListCoroutine(
    private val viewModel: ProductListViewModel,
    private val categoryId: String
) {
    private val resultLiveData = viewModel.filterListLiveData

    suspend fun run() {
        resultLiveData.value =
            BasePresenter.safeApiCall(ProductFilterListCall(viewModel.repository, categoryId))
    }
}
