/*
 * Function object that stores each string it receives as the given checkout field's userInput.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CustomFieldInputSetter(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(value: String) {
        field.userInput = value
    }
}
