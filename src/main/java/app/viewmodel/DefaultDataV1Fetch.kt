/*
 * Runs the default-data request for appId and stores the safeApiCall result in
 * defaultDataRefreshResult.
 */
package app.viewmodel

import app.repository.GetDefaultDataCoroutine
import app.base.BasePresenter

suspend fun SplashViewModel.DefaultDataV1Fetch(appId: String?) {
    defaultDataRefreshResult.value = BasePresenter.safeApiCall(GetDefaultDataCoroutine(repository,appId))
}
