/*
 * Callback that stores each string it receives as the wrapped checkout field's userInput.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter3(
    private val field: CustomCheckoutField
) : Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
