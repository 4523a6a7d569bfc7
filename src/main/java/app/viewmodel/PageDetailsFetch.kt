/*
 * Requests page details with the three keys in the given order and publishes the result to
 * pageDetails.
 */
package app.viewmodel

suspend fun PageDetailsFetch(viewModel : DetailsViewModel, pageIdFirst : String, loadKey : String, launchKey : String) {
    viewModel.pageDetails.value =
        viewModel.repository.getPageDetails(pageIdFirst, loadKey, launchKey)
}
