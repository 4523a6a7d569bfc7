/*
 * Stores each string the lambda receives as the user input of the custom checkout field it was
 * built with.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.internal.Lambda

class CheckoutFieldInputSetter4(private val customField: CustomCheckoutField) : Lambda<Unit>(1),
    (String) -> Unit {
    override fun invoke(data: String) {
        customField.userInput = data
    }
}
