package app.repository

// Details Repository
internal suspend fun DetailsRepository.getRelatedPosts(endpoint: String, queryMap: HashMap<String, Any>): Any = apiInterface.getRelatedPosts(endpoint, buildHeaders(), queryMap)
