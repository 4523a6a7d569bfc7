/*
 * Verifies a user through the login repository and publishes the wrapped result, then resets it to
 * null.
 */
package app.viewmodel

import app.repository.LoginVerifyCall
import app.base.BasePresenter

internal class VerifyUserCoroutine(
    private val viewModel: LoginViewModel,
    private val username: String,
    private val password: String
) {
    private val resultLiveData = viewModel.verifyUserLiveData

    suspend fun run() {
        resultLiveData.value = BasePresenter.safeApiCall(
            LoginVerifyCall(
                viewModel.repository,
                username,
                password
            )
        )
        // Active observers receive the result synchronously from the setValue above. Observers
        // that attach later see null instead of a stale result, so they must handle null.
        viewModel.verifyUserLiveData.value = null

    }

}
