package app.dashboard

import android.widget.RadioGroup

/** Hands the option of the checked radio button (buttons in options' order) to onOption. */
class RadioCheckedListener(
    private val options: List<String>,
    private val onOption: (String) -> Unit,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val index = group.indexOfChild(group.findViewById(checkedId))
        if (index in options.indices) onOption(options[index])
    }
}
