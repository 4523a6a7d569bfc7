/*
 * Sends the same request as DefaultDataV1Fetch, but stores the result in defaultDataResult
 * instead.
 */
package app.viewmodel

import app.repository.GetDefaultDataCoroutine
import app.base.BasePresenter

suspend fun SplashViewModel.DefaultDataV2Fetch(appId: String?) {
    defaultDataResult.value = BasePresenter.safeApiCall(GetDefaultDataCoroutine(repository,appId))
}
