/*
 * Runs one order-creation call: invoke sends the endpoint and body, with headers built from the
 * token, to ContentRepository's api and returns the CreateOrderResponse unchanged.
 */
package app.repository

import com.galvanor.app252098.network.models.order.CreateOrderResponse
import java.util.HashMap

/** Suspend body of `createOrder` in [PaymentsRepository]. */
internal class CreateOrderContinuation(
    private val repository: ContentRepository,
    private val endpoint: String,
    private val token: String,
    private val body: HashMap<String, Any>,
) {
    suspend operator fun invoke(): CreateOrderResponse {
        val api = repository.api
        return api.createOrder(endpoint, repository.buildHeaders(token), body)
    }
}
