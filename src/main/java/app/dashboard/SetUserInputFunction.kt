/*
 * Turns a checkout field into a string callback that stores each value through setUserInput.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

internal class SetUserInputFunction(
    private val checkoutField: CustomCheckoutField
) : (String) -> Unit {
    override fun invoke(data: String) {
        checkoutField.setUserInput(data)
    }
}
