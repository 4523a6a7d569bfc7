package app.repository

import java.util.HashMap

/** Suspend body of `getAllReviews` in [ReviewsRepository]. */
internal class GetAllReviewsContinuation(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val body: HashMap<String, Any>,
) {
    /**
     * This call passes the body before the headers, unlike the search and page calls.
     */
    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        return api.getAllReviews(endpoint, body, repository.buildHeaders())
    }
}
