package app.viewmodel

import app.repository.LoginUserLoginCall
import app.presenter.BasePresenter

internal class PerformLoginCoroutine(
    private val viewModel: LoginViewModel,
    private val userId: String,
    private val params: HashMap<String, String>
) {
    private val resultLiveData = viewModel.loginLiveData

    /**
     * Called from performLogin; setting the value needs the main thread, and each run replaces the
     * previous login result.
     */
    suspend fun run() {
        resultLiveData.value = BasePresenter.safeApiCall(
            LoginUserLoginCall(
                viewModel.repository,
                userId,
                params
            )
        )
    }
}
