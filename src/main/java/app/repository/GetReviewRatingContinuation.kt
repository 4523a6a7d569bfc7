/*
 * Fetches a review rating: invoke passes the Int-valued params and default headers to
 * fetchReviewRating and returns ReviewRatingData. Implementing the suspend function type lets
 * callers use an instance as a suspend block.
 */
package app.repository

import java.util.HashMap
import com.galvanor.app252098.network.models.reviewRating.ReviewRatingData

/** Suspend body of `getReviewRating` in [ReviewsRepository]. */
class GetReviewRatingContinuation(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Int>,
) : suspend () -> ReviewRatingData {
    override suspend operator fun invoke(): ReviewRatingData {
        val api = repository.apiInterface
        return api.fetchReviewRating(endpoint, params, repository.buildHeaders())
    }
}
