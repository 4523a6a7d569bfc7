/*
 * Requests auth cookies for the user name and password, publishes the result to authCookiesResult,
 * then sets it back to null.
 */
package app.viewmodel

import app.repository.GetUserAuthCookiesCoroutine
import app.base.BasePresenter

suspend fun AuthViewModel.UserAuthCookiesFetch(
    userName: String,
    password: String
) {
    authCookiesResult.value = BasePresenter.safeApiCall(GetUserAuthCookiesCoroutine(repository,userName,password))
    authCookiesResult.value = null
}
