package app.repository

class ProductRelatedCall(
    private val repository: ProductDetailsRepository,
    private val url: String,
) {
    /**
     * Headers are built without a token, unlike the profile and billing calls.
     */
    suspend operator fun invoke() =
        repository.api.getRelatedProducts(
            url = url,
            headers = repository.buildHeaders()
        )
}
