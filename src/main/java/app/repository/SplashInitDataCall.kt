package app.repository

class SplashInitDataCall(
    private val repository: SplashRepository,
    private val url: String,
) {
    /**
     * Each invocation sends a new request and rebuilds the headers.
     */
    suspend operator fun invoke() =
        repository.api.getInitData(
            url = url,
            headers = repository.buildHeaders()
        )
}
