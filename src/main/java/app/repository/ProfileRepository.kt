/*
 * Reads countries and the user profile, edits the profile, changes the password and triggers
 * deletion via AppApiService. User-specific calls pass userId to buildHeaders; every call is
 * wrapped in run, so exceptions reach the caller.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import java.util.HashMap

class ProfileRepository(val apiService: AppApiService) : BasePresenter() {

    suspend fun getAllCountries(token: String) = run {
        apiService.fetchCountries(token, buildHeaders())
    }

    suspend fun getUserProfile(token: String, userId: String) = run {
        apiService.fetchProfile(token, buildHeaders(userId))
    }

    suspend fun editUserProfile(
        token: String,
        userId: String,
        data: HashMap<String, Any>
    ) = run {
        apiService.updateProfile(token, buildHeaders(userId), data)
    }

    suspend fun changePassword(
        token: String,
        userId: String,
        passwords: HashMap<String, String>
    ) = run {
        apiService.changePassword(token, buildHeaders(userId), passwords)
    }

    /**
     * The server deletes the user the authorization belongs to; no body is sent.
     */
    suspend fun deleteUser(token: String, userId: String, reason: String) = run {
        // Only the token and the userId headers are sent, through the fetchProfileUpdate endpoint.
        apiService.fetchProfileUpdate(token, buildHeaders(userId))
    }
}
