package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class ForgotPasswordRepository(private val apiService: AppApiService) : BasePresenter() {

    /**
     * Sends only the email field, with headers built without a nonce.
     */
    suspend fun forgotPassword(url: String, email: String): Any? {
        val header = headers()
        val input = HashMap<String, String>()
        input["email"] = email
        return apiService.forgotPassword(url, header, input)
    }

}
