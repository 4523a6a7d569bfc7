/*
 * Sends a GetOrderDetails model to the endpoint through ContentRepository's api and returns the
 * untyped result. Unlike the MyOrders variant, no token is passed to buildHeaders.
 */
package app.repository

import com.galvanor.app252098.network.models.order.GetOrderDetails

/** Suspend body of `getOrderDetails` in [PaymentsRepository]. */
internal class PaymentsGetOrderDetailsContinuation(
    private val repository: ContentRepository,
    private val endpoint: String,
    private val details: GetOrderDetails,
) {
    suspend operator fun invoke(): Any {
        val api = repository.api
        return api.fetchOrderDetails(endpoint, repository.buildHeaders(), details)
    }
}
