package app.repository

import com.galvanor.app252098.network.models.productCategory.ProductCategoryResponse

// Product Category Repository
internal suspend fun OrderRepository.getAllCategories(endpoint: String): List<ProductCategoryResponse> = apiService.fetchProductCategories(endpoint, buildHeaders())
