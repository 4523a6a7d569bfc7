/*
 * Sets the edit text to the string, then passes the same string to onTextChanged, which runs after
 * the field is updated.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Lambda

class TextSetter(
   private val editText: TextInputEditText,
   private val onTextChanged: (String) -> Unit
) : Lambda<Unit>(1), (String) -> Unit {  // implement kotlin function
    override fun invoke(it: String): Unit {
        editText.setText(it)
        onTextChanged(it)
        return Unit
    }
}
