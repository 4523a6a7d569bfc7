/*
 * Sends a password-reset request for one email address through AppApiService.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.forgotPassword.ForgotPasswordData

class ForgotPasswordRepository(private val apiService: AppApiService) : BasePresenter() {

    suspend fun forgotPassword(url: String, email: String): ForgotPasswordData {
        val header = headers()
        // The request body holds only the single email key, and the address is not checked here.
        val input = HashMap<String, String>()
        input["email"] = email
        return apiService.forgotPassword(url, header, input)
    }

}
