package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class AdditionalFieldRepository(private val apiService: AppApiService) : BasePresenter() {

    /**
     * The nonce may be null and is passed to headers unchanged, with no check here.
     */
    suspend fun getUserAuthCookies(url: String, nonce: String?): Any? {
        val header = headers(nonce)
        return apiService.getUserAuthCookies(url, header)
    }

    suspend fun editUserProfile(url: String, nonce: String?, input: HashMap<String, Any>): Any? {
        val header = headers(nonce)
        return apiService.editUserProfile(url, header, input)
    }

    /**
     * Registration builds headers without a nonce, unlike the two calls above.
     */
    suspend fun registerUser(url: String, input: HashMap<String, Any>): Any? {
        val header = headers()
        return apiService.registerUser(url, header, input)
    }
}
