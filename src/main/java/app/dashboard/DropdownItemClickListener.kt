package app.dashboard

import android.view.View
import android.widget.AdapterView

/** Hands the option picked in a select field's dropdown to onOption. */
class DropdownItemClickListener(private val onOption: (String) -> Unit) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        onOption(parent.getItemAtPosition(position).toString())
    }
}
