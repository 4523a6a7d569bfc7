/*
 * Callback that records the received shipping method response on the shipping method fragment,
 * replacing any earlier response.
 */
package app.dashboard

import app.dashboard.ShippingMethodFragment as CheckoutState
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse

class ShippingMethodSelectedCallback(private val checkout: CheckoutState) : (ShippingMethodResponse) -> Unit {
    override fun invoke(response: ShippingMethodResponse) {
        checkout.shippingResponse = response

    }
}
