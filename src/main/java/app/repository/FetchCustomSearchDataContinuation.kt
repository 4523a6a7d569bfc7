package app.repository

import com.galvanor.app252098.network.models.postsData.PostsData
import java.util.HashMap

/** Suspend body of `fetchCustomSearchData` in [CustomSearchRepository]. */
internal class FetchCustomSearchDataContinuation(
    private val repository: CustomSearchRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) : suspend () -> PostsData {
    /**
     * Headers come before params here, and buildHeaders is called without a token.
     */
    override suspend fun invoke(): PostsData {
        val api = repository.apiInterface
        return api.fetchPostsQuery(endpoint, repository.buildHeaders(), params)
    }
}
