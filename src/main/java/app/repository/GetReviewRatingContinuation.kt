package app.repository

import java.util.HashMap

/** Suspend body of `getReviewRating` in [ReviewsRepository]. */
internal class GetReviewRatingContinuation(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Int>,
) {
    /**
     * The params map holds only Int values and goes before the headers argument.
     */
    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        return api.getReviewRating(endpoint, params, repository.buildHeaders())
    }
}
