/*
 * Fetches all categories via BasePresenter.safeApiCall and publishes the result to the view
 * model's categoriesLive.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.getAllCategories

suspend fun CategoriesFetch(viewModel : ProductCategoryViewModel, requestKey : String) {
    viewModel.categoriesLive.value = BasePresenter.safeApiCall { viewModel.repository.getAllCategories(requestKey) }
}
