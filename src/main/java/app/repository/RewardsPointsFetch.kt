package app.repository

// Rewards Repository
internal suspend fun RewardsRepository.getRewardsAndPoints(endpoint: String): Any = api.getRewardsAndPoints(endpoint, buildHeaders())
