/*
 * Sets the edit text to the given string, then passes it to onTextChanged.
 */
package app.dashboard

import android.widget.EditText

class EditTextBinder2(
    val editText: EditText,
    val onTextChanged: (String) -> Unit
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        editText.setText(p1)
        onTextChanged(p1)
    }
}
