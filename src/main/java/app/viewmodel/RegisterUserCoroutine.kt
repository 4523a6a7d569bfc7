/*
 * Registers an account by passing name, email and password to the login repository's register call
 * and publishing the wrapped result on registerLiveData. LoginViewModel.registerUser launches it
 * in viewModelScope.
 */
package app.viewmodel

import app.repository.LoginRegisterCall
import app.base.BasePresenter

internal class RegisterUserCoroutine(
    private val viewModel: LoginViewModel,
    private val name: String,
    private val email: String,
    private val password: String
) {
    private val resultLiveData = viewModel.registerLiveData

    suspend fun run() {
        resultLiveData.value = BasePresenter.safeApiCall(
            LoginRegisterCall(
                viewModel.repository,
                name,
                email,
                password
            )
        )
    }

}
