/*
 * Maps a multiple-option entry to its name, dropping its other fields.
 */
package app.dashboard

import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData

class OptionNameMapper : (MultipleOptionData) -> String {
    override fun invoke(option: MultipleOptionData): String {
        return option.name
    }
}
