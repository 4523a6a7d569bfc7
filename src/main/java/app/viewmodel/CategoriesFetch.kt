package app.viewmodel

/**
 * Setting the value requires the main thread, so call this from a main-dispatcher coroutine.
 */
suspend fun CategoriesFetch(viewModel : ProductCategoryViewModel, requestKey : String) {
    viewModel.categoriesLive.value = viewModel.repository.getAllCategories(requestKey)
}
