/*
 * Submits a review for the given ID with params through safeApiCall and stores the result in the
 * view model's submitResult.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.SubmitReviewContinuation

suspend fun submitReviewLoader(
    viewModel: ReviewsViewModel,
    reviewId: String,
    params: HashMap<String, Any>
) {
    viewModel.submitResult.value = BasePresenter.safeApiCall(
        SubmitReviewContinuation(
            viewModel.repository, reviewId, params
        )
    )
}
