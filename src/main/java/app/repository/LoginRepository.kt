package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class LoginRepository(private val apiService: AppApiService) : BasePresenter() {

    /**
     * Makes the same cookie request as AdditionalFieldRepository and passes a null nonce straight
     * through.
     */
    suspend fun getUserAuthCookies(url: String, nonce: String?): Any? {
        val header = headers(nonce)
        return apiService.getUserAuthCookies(url, header)
    }

}
