/*
 * Publishes the password-reset result to resultLiveData and then sets it straight back to null.
 */
package app.viewmodel

import app.repository.ForgotPasswordCoroutine
import app.base.BasePresenter

suspend fun ForgotPasswordViewModel.ForgotPasswordFetch(
    username: String,
    appIdKey: String
) {
    resultLiveData.value = BasePresenter.safeApiCall(ForgotPasswordCoroutine(repository,username,appIdKey))
    // Clearing the value stops a later observer from getting the old result, so observers must
    // skip null.
    resultLiveData.value = null
}
