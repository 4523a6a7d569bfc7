package app.repository

import com.galvanor.app252098.network.models.asyncDashboard.DashboardData

/** The dashboard request at url, as a call for safeApiCall. */
class GetSplashAsyncDashboardCoroutine(
    private val repository: SplashRepository,
    private val url: String,
) : suspend () -> DashboardData {
    override suspend fun invoke() = repository.getAsyncDashboard(url)
}
