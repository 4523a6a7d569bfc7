/*
 * Sends the profile edit with the auth token, app id and params map, and stores the safeApiCall
 * result in userProfile.
 */
package app.viewmodel

import app.repository.EditUserProfileCoroutine
import app.base.BasePresenter
import java.util.HashMap

suspend fun AuthViewModel.EditProfileFetch(
    authToken: String?,
    appId: String?,
    params: HashMap<String, Any>
) {
    userProfile.value = BasePresenter.safeApiCall(EditUserProfileCoroutine(repository, authToken,appId,params))
}
