/*
 * Fetches one page's details by building a string query map from id and title.
 */
package app.repository

/** Suspend body of `getPageDetails` in [DetailsRepository]. */
internal class GetPageDetailsContinuation(
    private val repository: DetailsRepository,
    private val endpoint: String,
    private val id: String,
    private val title: String,
) {
    suspend operator fun invoke(): Any? {
        val api = repository.apiInterface
        val headers = repository.buildHeaders()
        val map = hashMapOf<String, String>().apply {
            // The same id is sent under both include[] and page_id.
            put("include[]", id)
            put("page_id", id)
            // An empty title is left out, so id "7" with title "" sends just the two id entries.
            if (title.isNotEmpty()) put("page_title", title)
        }
        return api.fetchPageDetail(endpoint, headers, map)
    }
}
