/*
 * Stores each text it receives as the checkout field's userInput, replacing the earlier value.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CustomFieldInputSetter2(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(it: String) {
field.userInput = it
    }
}
