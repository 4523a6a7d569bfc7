/*
 * Writes each received string into the held checkout field's userInput, replacing whatever value
 * was there before.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.functions.Function1

class CheckoutFieldUpdater(val checkoutField: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }

}
