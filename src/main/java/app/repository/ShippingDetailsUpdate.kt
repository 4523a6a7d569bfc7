package app.repository

import com.galvanor.app252098.network.models.userProfile.UserProfileData

// Shipping Repository
internal suspend fun WishlistRepository.updateShippingDetails(endpoint: String, from: String, params: HashMap<String, Any>): UserProfileData = apiService.updateProfile(endpoint, buildHeaders(from), params)
