/*
 * Fetches one batch of pages: invoke passes the endpoint and the caller's params map, with default
 * headers, to PageListRepository's api.
 */
package app.repository

import java.util.HashMap

/** Suspend body of `getPaginatedPages` in [PageListRepository]. */
internal class GetPaginatedPagesContinuation(
    private val repository: PageListRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) {
    suspend operator fun invoke(): Any {
        val api = repository.api
        return api.fetchPages(endpoint, repository.buildHeaders(), params)
    }
}
