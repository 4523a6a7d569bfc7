/*
 * Fetches payment methods for the key and publishes them to paymentsLive.
 */
package app.viewmodel

import app.repository.getPaymentMethods

suspend fun PaymentMethodsFetch(viewModel : PaymentsViewModel, requestKey : String) {
    viewModel.paymentsLive.value = viewModel.repository.getPaymentMethods(requestKey)
}
