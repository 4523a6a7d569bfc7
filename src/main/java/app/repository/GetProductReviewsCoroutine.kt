package app.repository

import com.galvanor.app252098.network.models.reviews.ReviewData

/** The reviews request at url with its query, as a call for safeApiCall. */
class GetProductReviewsCoroutine(
    private val repository: ProductDetailsRepository,
    private val url: String?,
    private val params: HashMap<String, Any>,
) : suspend () -> ReviewData {
    override suspend fun invoke() = repository.getProductReviews(url!!, params)
}
