package app.dashboard

import android.view.View
import android.widget.EditText

/** A date field of the checkout fields got the focus: the picker opens as on a tap. */
class DateFieldFocusListener(
    private val fragment: AdditionalFieldsFragment,
    private val editText: EditText,
    private val onDate: (String) -> Unit,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) DateFieldClickListener(fragment, editText, onDate).onClick(view)
    }
}
