package app.repository

// Rewards Repository
internal suspend fun RewardsRepository.getRewardsAndPoints(endpoint: String) = api.fetchRewards(endpoint, buildHeaders())
