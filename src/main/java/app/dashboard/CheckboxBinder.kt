/*
 * Binds one multiple-option row: its check_box shows the option's name and selection state, then
 * gets a CheckboxCheckedListener built from the shared items list and that checkbox.
 */
package app.dashboard

import android.view.View
import android.widget.CheckBox
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData

class CheckboxBinder(private val items: ArrayList<MultipleOptionData>) : (Int, MultipleOptionData, List<MultipleOptionData>, View) -> Unit {
    override fun invoke(position: Int, item: MultipleOptionData, payloads: List<MultipleOptionData>, view: View) {
// requireViewById throws if the row has no view with id check_box.
val cb = view.requireViewById<CheckBox>(R.id.check_box)
                    cb.text = item.name
                    cb.isChecked = item.isSelected
                    
                    cb.setOnCheckedChangeListener(CheckboxCheckedListener(items, cb))
    }
}
