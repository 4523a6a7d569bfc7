/*
 * Fetches one custom API detail item and publishes it to postDetailItem.
 */
package app.viewmodel

suspend fun CustomApiDetailsFetch(viewModel : DetailsViewModel, requestKey : String) {
    viewModel.postDetailItem.value = viewModel.repository.getCustomApiDetails(requestKey)
}
