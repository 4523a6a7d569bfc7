/*
 * Loads settings, default data and the dashboard through AppApiService, each call with headers
 * from the inherited helper. No state is shared between the calls, so callers can run them in any
 * order.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.settings.SettingsData

class SplashRepository (
    val api: AppApiService,
) : BasePresenter() {

    suspend fun getAppSettings(url: String): SettingsData {
        val header = headers()
        return api.fetchSettings(url, header)
    }

    suspend fun getDefaultData(url: String): DefaultData {
        val header = headers()
        return api.fetchDefaultData(url, header)
    }

    /**
     * Same request as HomeRepository.getAsyncDashboard.
     */
    suspend fun getAsyncDashboard(url: String): DashboardData {
        val header = headers()
        return api.fetchDashboard(url, header)
    }

}
