package app.repository

import com.galvanor.app252098.network.models.payments.PaymentMethodResponse

/** getPaymentMethods of the payments repository: the store's payment methods at endpoint, as a safe call. */
@Suppress("UNCHECKED_CAST")
suspend fun ContentRepository.getPaymentMethods(endpoint: String) =
    safeCall { GetPaymentMethodsContinuation(this, endpoint)() as List<PaymentMethodResponse> }
