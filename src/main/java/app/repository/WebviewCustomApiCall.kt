package app.repository

class WebviewCustomApiCall(
    private val repository: WebviewRepository,
    private val url: String,
) {
    /**
     * The url goes to the service exactly as the caller built it.
     */
    suspend operator fun invoke() =
        repository.api.getCustomApiData(
            url = url,
            headers = repository.buildHeaders()
        )
}
