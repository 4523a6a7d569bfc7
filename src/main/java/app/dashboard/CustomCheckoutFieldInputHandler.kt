/*
 * A one-argument callback that writes each string it receives into the wrapped checkout field's
 * userInput, replacing any earlier value.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.internal.Lambda

class CustomCheckoutFieldInputHandler(private val field: CustomCheckoutField) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
