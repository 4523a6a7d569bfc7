package app.repository

// Post List Repository
internal suspend fun PostListRepository.fetchPosts(endpoint: String, queryMap: HashMap<String, Any>): Any = apiInterface.fetchPosts(endpoint, buildHeaders(), queryMap)
