/*
 * Fetches post details with the page key and the parameter map and publishes them to postDetails.
 */
package app.viewmodel

import app.repository.getPostDetails

suspend fun PostDetailsFetch(viewModel : DetailsViewModel, pageLevelKey : String, paramKey : HashMap<String, Any>) {
    viewModel.postDetails.value =
        viewModel.repository.getPostDetails(pageLevelKey, paramKey)
}
