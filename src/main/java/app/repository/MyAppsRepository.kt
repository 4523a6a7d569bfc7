/*
 * Registers app data and logs out via AppApiService using headers built here from
 * Session.userToken, not the inherited buildHeaders; only logout goes through safeCall.
 */
package app.repository

import app.base.BasePresenter
import app.util.Session
import kotlinx.coroutines.coroutineScope
import app.network.AppApiService
import java.util.HashMap

class MyAppsRepository(val api: AppApiService) : BasePresenter() {

    // Headers sent with every request, carrying the current bearer token
    private fun buildAuthHeaders(): HashMap<String, String> {
        // Built fresh on each call, so a changed Session token applies to the next request.
        return hashMapOf(
            "Authorization" to "Bearer ${Session.userToken}",
            "key" to "YOUR_API_KEY",
            "Content-Type" to "application/json",
            "X-App-Device-Type" to "Android"
        )
    }

    suspend fun fetchApps(data: HashMap<String, Any>) = coroutineScope {
        api.registerApp(buildAuthHeaders(), data)
    }

    suspend fun logout() = safeCall {
        api.logout(buildAuthHeaders())
    }
}
