/*
 * Stores each string it receives as the field's userInput, overwriting any earlier input.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class CustomCheckoutFieldCallback(private val field: CustomCheckoutField):(String)->Unit{
    override fun invoke(data: String) {
        field.userInput = data
    }

}
