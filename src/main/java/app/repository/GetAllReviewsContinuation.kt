/*
 * Fetches all reviews: invoke calls fetchReviews on ReviewsRepository's apiInterface and returns
 * ReviewData. Because the class implements a suspend function type, an instance can be passed
 * wherever a suspend block is expected.
 */
package app.repository

import java.util.HashMap
import com.galvanor.app252098.network.models.reviews.ReviewData

/** Suspend body of `getAllReviews` in [ReviewsRepository]. */
class GetAllReviewsContinuation(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val body: HashMap<String, Any>,
) : suspend () -> ReviewData {
    override suspend operator fun invoke(): ReviewData {
        val api = repository.apiInterface
        return api.fetchReviews(endpoint, body, repository.buildHeaders())
    }
}
