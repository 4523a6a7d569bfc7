/*
 * Forwards account requests to AppApiService, building headers through the inherited headers
 * helper before each call and returning the parsed response unchanged.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.authCookies.AuthCookiesData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.userProfile.UserProfileData

class AdditionalFieldRepository(private val apiService: AppApiService) : BasePresenter() {

    /**
     * The nullable nonce goes straight to headers, so any null handling is left to that helper.
     */
    suspend fun getUserAuthCookies(url: String, nonce: String?): AuthCookiesData {
        val header = headers(nonce)
        return apiService.fetchAuthCookies(url, header)
    }

    suspend fun editUserProfile(url: String, nonce: String?, input: HashMap<String, Any>): UserProfileData {
        val header = headers(nonce)
        return apiService.updateProfile(url, header, input)
    }

    /**
     * Uses the no-argument headers overload and sends input through apiService.login.
     */
    suspend fun registerUser(url: String, input: HashMap<String, Any>): LoginData {
        val header = headers()
        return apiService.login(url, header, input)
    }
}
