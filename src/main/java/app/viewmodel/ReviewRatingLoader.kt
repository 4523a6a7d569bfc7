/*
 * Fetches rating data for a review ID with integer params through safeApiCall and stores the
 * result in the view model's ratingData.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.GetReviewRatingContinuation

suspend fun reviewRatingLoader(
    viewModel: ReviewsViewModel,
    reviewId: String,
    params: HashMap<String, Int>
) {
    viewModel.ratingData.value = BasePresenter.safeApiCall(
        GetReviewRatingContinuation(
            viewModel.repository, reviewId, params
        )
    )
}
