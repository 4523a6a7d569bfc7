/*
 * Callback that writes incoming text into the EditText, then passes the same text to the wrapped
 * onTextChanged function.
 */
package app.dashboard

import android.widget.EditText

class TextFieldBinder(private val editText: EditText, private val onTextChanged: (String) -> Unit) : (String) -> Unit {


    override fun invoke(text: String) {
        editText.setText(text)
        onTextChanged.invoke(text)
    }
}
