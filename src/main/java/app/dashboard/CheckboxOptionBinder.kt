/*
 * Binds one option row as a four-argument callback: the check_box shows the item's name and
 * isSelected state, then gets a CheckboxCheckedListener sharing the options list.
 */
package app.dashboard

import android.view.View
import android.widget.CheckBox
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class CheckboxOptionBinder(
    private val options: ArrayList<MultipleOptionData>
) : Lambda<Unit>(4), Function4<Int, MultipleOptionData, List<Any?>, View, Unit> {
    override fun invoke(index: Int, item: MultipleOptionData, total: List<Any?>, viewCheckbox: View): Unit {
        viewCheckbox.apply {
            val checkBox = requireViewById<CheckBox>(R.id.check_box)
            checkBox.text = item.name
            // Checked state is set before the new listener is attached, so this assignment cannot
            // reach that listener.
            checkBox.isChecked = item.isSelected

            // attach listener to each checkbox listener
            checkBox.setOnCheckedChangeListener(CheckboxCheckedListener(options, checkBox))
        }
        return Unit
    }
}
