package app.repository

import com.galvanor.app252098.network.models.asyncDashboard.Value

/** A page of the product search at url, as a call for safeApiCall. */
class GetNewProductsCoroutine(
    private val repository: ProductDetailsRepository,
    private val url: String,
    private val params: HashMap<String, Any>,
) : suspend () -> List<Value> {
    override suspend fun invoke() = repository.getNewProducts(url, params)
}
