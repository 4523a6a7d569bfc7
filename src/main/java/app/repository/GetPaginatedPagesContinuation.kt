package app.repository

import com.galvanor.app252098.network.models.pagesData.PagesData

import java.util.HashMap

/** Suspend body of `getPaginatedPages` in [PageListRepository]. */
internal class GetPaginatedPagesContinuation(
    private val repository: PageListRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) : suspend () -> PagesData {
    /**
     * This reads repository.api, not apiInterface, and params follow the headers here.
     */
    override suspend fun invoke(): PagesData {
        val api = repository.api
        return api.fetchPages(endpoint, repository.buildHeaders(), params)
    }
}
