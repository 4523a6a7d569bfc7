package app.repository

class ProductRewardsCall(
    private val repository: ProductDetailsRepository,
    private val url: String,
) {
    /**
     * Headers are built without a token argument, as for related products.
     */
    suspend operator fun invoke() =
        repository.api.getRewardsAndPoints(
            url = url,
            headers = repository.buildHeaders()
        )
}
