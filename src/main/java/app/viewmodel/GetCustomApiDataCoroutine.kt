package app.viewmodel

import app.repository.WebviewCustomApiCall
import app.presenter.BasePresenter

/**
 * Wraps one custom web request; the result goes to the view model's customApiLiveData.
 */
internal class GetCustomApiDataCoroutine(
    private val viewModel: WebViewModel,
    private val url: String
) {
    private val resultLiveData = viewModel.customApiLiveData

    /**
     * Assigns the value directly, so run must resume on the main thread.
     */
    suspend fun run(){
        resultLiveData.value = BasePresenter.safeApiCall(WebviewCustomApiCall(viewModel.repository, url))
    }
}
