/*
 * Callback that stores each string it receives as the checkout field's user input.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class UserInputSetter(private val field: CustomCheckoutField) : (String) -> Unit {

    override fun invoke(data: String) {
        field.userInput = data
    }
}
