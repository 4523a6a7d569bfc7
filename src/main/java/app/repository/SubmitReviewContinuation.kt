package app.repository

import java.util.HashMap

/** Suspend body of `submitReview` in [ReviewsRepository]. */
internal class SubmitReviewContinuation(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) {
    /**
     * The argument order matches getAllReviews, with params first and headers last.
     */
    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        return api.submitReview(endpoint, params, repository.buildHeaders())
    }
}
