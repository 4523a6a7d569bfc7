/*
 * Fetches shipping methods and publishes them to methodsLive; a null key or model is passed to the
 * repository unchanged.
 */
package app.viewmodel

import app.repository.getShippingMethods
import com.galvanor.app252098.network.models.shipping.ShippingMethodModel

suspend fun ShippingMethodsFetch(viewModel : ShippingViewModel, requestKey : String?, requestModel : ShippingMethodModel?) {
    viewModel.methodsLive.value = viewModel.repository.getShippingMethods(requestKey, requestModel)
}
