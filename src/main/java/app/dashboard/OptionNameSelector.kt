/*
 * Stateless selector that maps an option to its name, for use wherever a (MultipleOptionData) ->
 * String label function is expected.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData

object OptionNameSelector : (MultipleOptionData) -> String {

    override fun invoke(option: MultipleOptionData): String {
        return option.name
    }
}
