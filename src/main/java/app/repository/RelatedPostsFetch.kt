package app.repository

import com.galvanor.app252098.network.models.postsData.PostsData

// Details Repository
internal suspend fun DetailsRepository.getRelatedPosts(endpoint: String, queryMap: HashMap<String, Any>): PostsData = apiInterface.fetchPostsQuery(endpoint, buildHeaders(), queryMap)

internal class RelatedPostsFetch(
    private val repository: DetailsRepository,
    private val endpoint: String,
    private val queryMap: HashMap<String, Any>,
) : suspend () -> PostsData {
    override suspend fun invoke(): PostsData = repository.getRelatedPosts(endpoint, queryMap)
}
