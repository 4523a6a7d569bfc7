/*
 * Writes each string it receives into the wrapped checkout field's user input, overwriting earlier
 * input.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandler(val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
