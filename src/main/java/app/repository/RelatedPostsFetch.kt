package app.repository

import com.galvanor.app252098.network.models.postsData.PostsData

// Details Repository
internal class RelatedPostsFetch(
    private val repository: DetailsRepository,
    private val endpoint: String,
    private val queryMap: HashMap<String, Any>,
) : suspend () -> PostsData {
    override suspend fun invoke(): PostsData = repository.apiInterface.fetchPostsQuery(endpoint, repository.buildHeaders(), queryMap)
}
