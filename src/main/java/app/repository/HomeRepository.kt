/*
 * Fetches DashboardData from the given url, with headers from the inherited helper;
 * SplashRepository makes the same call.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData

class HomeRepository(private val apiService: AppApiService) : BasePresenter() {

    suspend fun getAsyncDashboard(url: String): DashboardData {
        val header = headers()
        return apiService.fetchDashboard(url, header)
    }
}
