package app.dashboard

import com.google.android.material.textfield.TextInputEditText

/** Sets the field's text and passes the same text on to [onTextChanged]. */
class EditTextBinder(
    val editText: TextInputEditText,
    val onTextChanged: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        // setText notifies any TextWatcher on the field before onTextChanged is called.
        editText.setText(text)
        onTextChanged.invoke(text)
    }
}
