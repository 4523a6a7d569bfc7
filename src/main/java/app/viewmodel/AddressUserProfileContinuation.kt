/*
 * Publishes the profile call's result on userProfileResult, then resets it to null so later
 * observers never see a stale result.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.AddressUserProfileCall

suspend fun AddressViewModel.loadUserProfile(userId: String,appVersion: String) {
       userProfileResult.value = BasePresenter.safeApiCall(AddressUserProfileCall(repository,userId,appVersion))
       userProfileResult.value=null
}
