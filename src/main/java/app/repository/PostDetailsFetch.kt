package app.repository

// Details Repository
internal suspend fun DetailsRepository.getPostDetails(endpoint: String, queryMap: HashMap<String, Any>): Any = apiInterface.getPostDetails(endpoint, buildHeaders(), queryMap)
