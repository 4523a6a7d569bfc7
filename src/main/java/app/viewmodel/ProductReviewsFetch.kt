/*
 * Fetches reviews for productId, passes the params map through unchanged, and stores the
 * safeApiCall result in reviewsResult.
 */
package app.viewmodel

import app.repository.GetProductReviewsCoroutine
import app.base.BasePresenter
import java.util.HashMap

suspend fun ProductDetailsViewModel.ProductReviewsFetch(productId: String?, params: HashMap<String, Any>) {
    reviewsResult.value = BasePresenter.safeApiCall(GetProductReviewsCoroutine(repository, productId,params))
}
