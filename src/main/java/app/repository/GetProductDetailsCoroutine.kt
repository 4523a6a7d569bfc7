package app.repository

import com.galvanor.app252098.network.models.asyncDashboard.Value

/** The product-details request at url, as a call for safeApiCall. */
class GetProductDetailsCoroutine(
    private val repository: ProductDetailsRepository,
    private val url: String?,
) : suspend () -> Value {
    override suspend fun invoke() = repository.getProductDetails(url!!)
}
