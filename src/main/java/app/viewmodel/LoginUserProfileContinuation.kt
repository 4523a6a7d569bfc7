package app.viewmodel

import app.presenter.BasePresenter
import app.repository.LoginUserProfileCall

suspend fun LoginViewModel.loadUserProfile(userId: String,appVersion: String) {
       userProfileLiveData.value = BasePresenter.safeApiCall(LoginUserProfileCall(repository,userId,appVersion))
       // Reset after dispatch: observers attaching later get null, not this profile.
       userProfileLiveData.value=null
}
