package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class HomeRepository(private val apiService: AppApiService) : BasePresenter() {

    /**
     * Makes the same request as SplashRepository.getAsyncDashboard, building headers on every
     * call.
     */
    suspend fun getAsyncDashboard(url: String): Any? {
        val header = headers()
        return apiService.getAsyncDashboard(url, header)
    }
}
