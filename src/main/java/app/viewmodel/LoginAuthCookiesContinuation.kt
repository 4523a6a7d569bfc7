package app.viewmodel

import app.presenter.BasePresenter
import app.repository.GetLoginUserAuthCookiesCoroutine

suspend fun LoginViewModel.loadUserAuthCookies(emailId: String,passwords: String) {
     authCookiesLiveData.value = BasePresenter.safeApiCall(GetLoginUserAuthCookiesCoroutine(
          repository,emailId,passwords))
    // Reset after dispatch: observers attaching later get null, not these cookies.
    authCookiesLiveData.value=null
}
