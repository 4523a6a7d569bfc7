/*
 * Records the chosen payment method on the fragment, replacing any earlier selection.
 */
package app.dashboard

import com.galvanor.app252098.network.models.payments.PaymentMethodResponse

class PaymentMethodCallback(private val paymentFragment: PaymentMethodFragment):(PaymentMethodResponse)->Unit {
    override fun invoke(response: PaymentMethodResponse) {
        paymentFragment.selectedMethod = response
    }

}
