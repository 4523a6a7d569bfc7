/*
 * Runs the init-data call through safeApiCall and publishes the result on initDataResult.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.SplashInitDataCall

suspend fun SplashViewModel.loadInitData(url: String) {
    initDataResult.value = BasePresenter.safeApiCall(SplashInitDataCall(repository, url))
}
