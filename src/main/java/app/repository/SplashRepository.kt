package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class SplashRepository(private val apiService: AppApiService) : BasePresenter() {

    /**
     * All three calls here build headers without a nonce.
     */
    suspend fun getAppSettings(url: String): Any? {
        val header = headers()
        return apiService.getAppSettings(url, header)
    }

    suspend fun getDefaultData(url: String): Any? {
        val header = headers()
        return apiService.getDefaultData(url, header)
    }

    /**
     * Makes the same request as HomeRepository.getAsyncDashboard, through this repository's own
     * service.
     */
    suspend fun getAsyncDashboard(url: String): Any? {
        val header = headers()
        return apiService.getAsyncDashboard(url, header)
    }

}
