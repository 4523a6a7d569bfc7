package app.repository

import com.galvanor.app252098.network.models.asyncDashboard.DashboardData

/** The home's dashboard request at url, as a call for safeApiCall. */
class GetHomeAsyncDashboardCoroutine(
    private val repository: HomeRepository,
    private val url: String,
) : suspend () -> DashboardData {
    override suspend fun invoke() = repository.getAsyncDashboard(url)
}
