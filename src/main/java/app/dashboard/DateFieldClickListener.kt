package app.dashboard

import android.view.View
import android.widget.EditText

/** A date field of the checkout fields was tapped: the picked date goes into the field and to onDate. */
class DateFieldClickListener(
    private val fragment: AdditionalFieldsFragment,
    private val editText: EditText,
    private val onDate: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showDatePicker { date ->
            editText.setText(date)
            onDate(date)
        }
    }
}
