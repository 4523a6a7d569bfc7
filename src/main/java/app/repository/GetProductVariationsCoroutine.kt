package app.repository

import com.galvanor.app252098.network.models.variations.VariationsData

/** The variations request at url, as a call for safeApiCall. */
class GetProductVariationsCoroutine(
    private val repository: ProductDetailsRepository,
    private val url: String,
) : suspend () -> VariationsData {
    override suspend fun invoke() = repository.getProductVariations(url)
}
