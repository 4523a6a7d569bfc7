/*
 * Registers a user with the app id and params map, storing the safeApiCall result in loginResult
 * rather than a separate registration field.
 */
package app.viewmodel

import app.repository.RegisterUserCoroutine
import app.base.BasePresenter
import java.util.HashMap

suspend fun AuthViewModel.UserRegistrationFetch(
    appId: String?,
    params: HashMap<String, Any>
) {
    loginResult.value = BasePresenter.safeApiCall(RegisterUserCoroutine(repository,appId,params))
}
