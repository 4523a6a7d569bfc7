/*
 * Fetches order details for MyOrdersRepository: invoke calls fetchOrders on its api with the
 * endpoint, the body, and headers built from the given token.
 */
package app.repository

import java.util.HashMap

/** Suspend body of `getOrderDetails` in [MyOrdersRepository]. */
internal class MyOrdersGetOrderDetailsContinuation(
    private val repository: MyOrdersRepository,
    private val endpoint: String,
    private val token: String,
    private val body: HashMap<String, Any>,
) {
    suspend operator fun invoke(): Any {
        val api = repository.api
        return api.fetchOrders(endpoint, repository.buildHeaders(token), body)
    }
}
