/*
 * A one-argument callback that stores each string it receives as the user input of its checkout
 * field.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.internal.Lambda

internal class CheckoutFieldInputSetter(private val checkoutField: CustomCheckoutField) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        checkoutField.setUserInput(value)
    }
}
