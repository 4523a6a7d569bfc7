/*
 * Creates an order by invoking CreateOrderContinuation inside safeApiCall and posts the result to
 * the payments view model's orderLive.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.CreateOrderContinuation

suspend fun createOrderLoader(
    viewModel: PaymentsViewModel,
    url: String,
    params: String,
    data: HashMap<String, Any>
) {
    viewModel.orderLive.value = BasePresenter.safeApiCall(
        { CreateOrderContinuation(viewModel.repository, url, params, data)() }
    )
}
