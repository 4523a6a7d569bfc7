package app.repository

// Shipping Repository
internal suspend fun ShippingRepository.updateShippingDetails(endpoint: String, from: String, params: HashMap<String, Any>): Any = apiService.updateShippingDetails(endpoint, buildHeaders(from), params)
