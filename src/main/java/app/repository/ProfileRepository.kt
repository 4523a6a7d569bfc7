package app.repository

import base.BasePresenter
import app.network.AppApiService
import java.util.HashMap

class ProfileRepository(val apiService: AppApiService) : BasePresenter() {

    suspend fun getAllCountries(token: String) = safeCall {
        apiService.getAllCountries(token, buildHeaders())
    }

    /**
     * Calls about one user pass userId into buildHeaders, while the country lookup needs none.
     */
    suspend fun getUserProfile(token: String, userId: String) = safeCall {
        apiService.getUserProfile(token, buildHeaders(userId))
    }

    suspend fun editUserProfile(
        token: String,
        userId: String,
        data: HashMap<String, Any>
    ) = safeCall {
        apiService.editUserProfile(token, buildHeaders(userId), data)
    }

    suspend fun changePassword(
        token: String,
        userId: String,
        passwords: HashMap<String, String>
    ) = safeCall {
        apiService.changePassword(token, buildHeaders(userId), passwords)
    }

    /**
     * buildDeleteHeaders carries the reason along with userId, and no body map is sent here.
     */
    suspend fun deleteUser(token: String, userId: String, reason: String) = safeCall {
        apiService.deleteUser(token, buildDeleteHeaders(userId, reason))
    }
}
