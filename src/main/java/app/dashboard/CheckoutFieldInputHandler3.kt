package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

/**
 * Stores the text entered for a custom checkout field.
 */
internal class CheckoutFieldInputHandler3(
    private val field: CustomCheckoutField,
) : Function1<String, Unit> {
    /**
     * Passes the text to the field unchanged, with no trimming or checks.
     */
    override fun invoke(data: String) {
        field.setUserInput(data)
    }
}
