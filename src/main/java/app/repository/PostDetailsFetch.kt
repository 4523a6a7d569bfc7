package app.repository

// Details Repository
internal suspend fun DetailsRepository.getPostDetails(endpoint: String, queryMap: HashMap<String, Any>) = safeCall { apiInterface.fetchPostDetail(endpoint, buildHeaders(), queryMap) }
