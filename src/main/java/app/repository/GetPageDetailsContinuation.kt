package app.repository

/** Suspend body of `getPageDetails` in [DetailsRepository]. */
internal class GetPageDetailsContinuation(
    private val repository: DetailsRepository,
    private val endpoint: String,
    private val id: String,
    private val title: String,
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        val headers = repository.buildHeaders()
        val map = mutableMapOf<String, String>().apply {
            // The same id fills both include[] and page_id.
            put("include[]", id)
            put("page_id", id)
            // An empty title leaves out page_title entirely instead of sending an empty value.
            if (title.isNotEmpty()) put("page_title", title)
        }
        return api.getPageDetails(endpoint, headers, map)
    }
}
