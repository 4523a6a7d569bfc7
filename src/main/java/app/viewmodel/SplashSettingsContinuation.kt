/*
 * Runs the app-settings call for platform and publishes the result on settingsResult.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.GetAppSettingsCoroutine

suspend fun SplashViewModel.loadSettings(platform: String) {
    settingsResult.value = BasePresenter.safeApiCall(GetAppSettingsCoroutine(repository,platform))
}
