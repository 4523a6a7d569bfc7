/*
 * Loads payment methods from the endpoint with default headers. Through the import alias,
 * PaymentsRepository here means ContentRepository.
 */
package app.repository

import app.repository.ContentRepository as PaymentsRepository

/** Suspend body of `getPaymentMethods` in [PaymentsRepository]. */
internal class GetPaymentMethodsContinuation(
    private val repository: PaymentsRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): Any {
        val api = repository.api
        return api.fetchPaymentMethods(endpoint, repository.buildHeaders())
    }
}
