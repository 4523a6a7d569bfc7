/*
 * Runs the custom-search request: invoke passes endpoint, params and token-less headers to the
 * repository's apiInterface.
 */
package app.repository

import java.util.HashMap

/** Suspend body of `fetchCustomSearchData` in [CustomSearchRepository]. */
internal class FetchCustomSearchDataContinuation(
    private val repository: CustomSearchRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) {
    suspend operator fun invoke(): Any {
        val api = repository.apiInterface
        // The result is typed Any, so each caller must cast it to the shape it expects.
        return api.fetchPostsQuery(endpoint, repository.buildHeaders(), params)
    }
}
