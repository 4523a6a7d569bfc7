/*
 * Stores each string it receives as the user input of a single checkout field.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField

class UserInputAction(private val field: CustomCheckoutField) : (String) -> Unit {
  override  fun invoke(it: String) {
        field.userInput = it
    }
}
