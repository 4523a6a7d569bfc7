/*
 * Fetches the custom page list for a type through safeApiCall and stores the result in
 * customPages.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.CustomPageListContinuation

suspend fun customCategoriesLoader(viewModel: CategoryViewModel, type: String) {
    viewModel.customPages.value = BasePresenter.safeApiCall(
        CustomPageListContinuation(viewModel.repository, type)
    )
}
