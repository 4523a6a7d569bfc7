/*
 * Fetches blog categories for a type through safeApiCall and stores the result in the view model's
 * blogCategories.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.BlogCategoriesContinuation

suspend fun blogCategoriesLoader(viewModel: CategoryViewModel, type: String) {
    viewModel.blogCategories.value = BasePresenter.safeApiCall(
        BlogCategoriesContinuation(viewModel.repository, type)
    )
}
