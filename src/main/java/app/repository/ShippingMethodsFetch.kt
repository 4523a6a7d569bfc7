package app.repository

import com.galvanor.app252098.network.models.shipping.ShippingMethodModel

// Shipping Repository
internal suspend fun WishlistRepository.getShippingMethods(endpoint: String?, params: ShippingMethodModel?) = safeCall { apiService.fetchShippingMethods(endpoint!!, buildHeaders(), params!!) }
