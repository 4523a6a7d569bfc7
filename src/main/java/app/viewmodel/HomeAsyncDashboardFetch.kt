/*
 * Runs the home dashboard request with isRefresh and stores whatever safeApiCall returns in
 * dashboardResult.
 */
package app.viewmodel

import app.repository.GetHomeAsyncDashboardCoroutine
import app.base.BasePresenter

suspend fun DashboardViewModel.HomeAsyncDashboardFetch(
    isRefresh: String
) {
    dashboardResult.value = BasePresenter.safeApiCall(GetHomeAsyncDashboardCoroutine(repository,isRefresh))
}
