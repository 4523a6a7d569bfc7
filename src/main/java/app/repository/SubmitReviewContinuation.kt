/*
 * Submits a review: invoke passes the params map and default headers to submitReview on
 * ReviewsRepository's apiInterface and returns SubmitReviewData. An instance can be passed
 * wherever a suspend block is expected.
 */
package app.repository

import java.util.HashMap
import com.galvanor.app252098.network.models.submitReview.SubmitReviewData

/** Suspend body of `submitReview` in [ReviewsRepository]. */
class SubmitReviewContinuation(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) : suspend () -> SubmitReviewData {
    override suspend operator fun invoke(): SubmitReviewData {
        val api = repository.apiInterface
        return api.submitReview(endpoint, params, repository.buildHeaders())
    }
}
