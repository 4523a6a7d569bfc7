/*
 * Fetches order details for the given body through safeApiCall and writes the result to the
 * payments view model's genericLive.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.PaymentsGetOrderDetailsContinuation
import com.galvanor.app252098.network.models.order.GetOrderDetails

suspend fun orderDetailsLoader(
    viewModel: PaymentsViewModel,
    url: String,
    body: GetOrderDetails
) {
    viewModel.genericLive.value = BasePresenter.safeApiCall(
        { PaymentsGetOrderDetailsContinuation(viewModel.repository, url, body)() }
    )
}
