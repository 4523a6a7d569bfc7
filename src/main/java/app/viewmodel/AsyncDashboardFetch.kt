/*
 * Calls the splash dashboard request through BasePresenter.safeApiCall and saves the value only on
 * ApiResult.Success; any other result is dropped.
 */
package app.viewmodel

import app.network.ApiResult
import app.repository.GetSplashAsyncDashboardCoroutine
import app.base.BasePresenter
import com.galvanor.app252098.network.ApiData

suspend fun SplashViewModel.AsyncDashboardFetch(
    isRefresh: String
) {
    val result = BasePresenter.safeApiCall(GetSplashAsyncDashboardCoroutine(repository,isRefresh))
    if (result is ApiResult.Success) {
        // ApiData.instance is created first if it is still null.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.saveDashboardData(getApplication(), result.value)
    }
}
