/*
 * Updates the shipping details for a method under the token via BasePresenter.safeApiCall and
 * publishes the returned user profile to profileLive.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.updateShippingDetails

suspend fun ShippingDetailsUpdate(viewModel : ShippingViewModel, methodId : String, token : String, requestModel : HashMap<String, Any>) {
    viewModel.profileLive.value = BasePresenter.safeApiCall { viewModel.repository.updateShippingDetails(methodId, token, requestModel) }
}
