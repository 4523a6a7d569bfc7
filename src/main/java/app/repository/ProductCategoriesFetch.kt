package app.repository

// Product Category Repository
internal suspend fun ProductCategoryRepository.getAllCategories(endpoint: String): Any = apiService.getAllCategories(endpoint, buildHeaders())
