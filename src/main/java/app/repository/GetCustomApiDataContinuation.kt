/*
 * Fetches one detail item from the endpoint through DetailsRepository's apiInterface, sending
 * default headers and no body.
 */
package app.repository

/** Suspend body of `getCustomApiData` in [DetailsRepository]. */
internal class GetCustomApiDataContinuation(
    private val repository: DetailsRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        return api.fetchPostDetailItem(endpoint, repository.buildHeaders())
    }
}
