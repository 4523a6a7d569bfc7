/*
 * Adapts a CustomCheckoutField into a String callback that stores each value through setUserInput.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter2(val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.setUserInput(data)
    }
}
