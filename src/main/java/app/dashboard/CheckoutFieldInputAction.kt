/*
 * Callable that stores each received string as the wrapped checkout field's userInput, replacing
 * the previous value.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputAction(
    @JvmField val checkoutField: CustomCheckoutField
) : (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
