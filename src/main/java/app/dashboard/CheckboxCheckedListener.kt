package app.dashboard

import android.widget.CheckBox
import android.widget.CompoundButton
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData

/**
 * A checkbox of the checkout fields: an option row marks its option (the one named as the box)
 * selected or not; a checkbox field hands its state, "true" or "false", to the field's setter.
 */
class CheckboxCheckedListener private constructor(
    private val options: ArrayList<MultipleOptionData>?,
    private val checkBox: CheckBox?,
    private val onValue: ((String) -> Unit)?,
) : CompoundButton.OnCheckedChangeListener {

    constructor(options: ArrayList<MultipleOptionData>, checkBox: CheckBox) : this(options, checkBox, null)

    constructor(onValue: (String) -> Unit) : this(null, null, onValue)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        options?.filter { it.name == checkBox?.text.toString() }?.forEach { it.isSelected = isChecked }
        onValue?.invoke(isChecked.toString())
    }
}
