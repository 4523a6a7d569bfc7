/*
 * Callback that stores each text input it receives on the given checkout field.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandler2(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(input: String) {
        field.setUserInput(input)
    }
}
