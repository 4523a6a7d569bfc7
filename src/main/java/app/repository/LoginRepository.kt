/*
 * Fetches auth cookies from AppApiService, using headers built from an optional nonce.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.authCookies.AuthCookiesData

class LoginRepository (
    private val apiInterface: AppApiService,
) : BasePresenter() {
    /**
     * Read-only view of the constructor's service, so callers can reach endpoints not wrapped
     * here.
     */
    val api: AppApiService
        get() = apiInterface

    suspend fun getUserAuthCookies(url: String, nonce: String?): AuthCookiesData {
        val header = headers(nonce)
        return api.fetchAuthCookies(url, header)
    }

}
