package app.repository

import com.galvanor.app252098.network.models.shipping.ShippingMethodModel

// Shipping Repository
internal suspend fun ShippingRepository.getShippingMethods(endpoint: String, params: ShippingMethodModel): Any = apiService.getShippingMethods(endpoint, buildHeaders(), params)
