package app.repository

class ProductFilterListCall(
    private val repository: ProductListRepository,
    private val url: String,
) {
    /**
     * Headers are rebuilt on every invoke rather than cached in the instance.
     */
    suspend operator fun invoke() =
        repository.api.getFilterList(
            url = url,
            headers = repository.buildHeaders()
        )

}
