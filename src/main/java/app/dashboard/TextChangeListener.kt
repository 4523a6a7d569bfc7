/*
 * Puts each new string into the edit text, then passes the same string on to the callback.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputEditText

class TextChangeListener(private val editText: TextInputEditText, private val callback: (String) -> Unit) : (String) -> Unit {
  override  fun invoke(it: String) {
                editText.setText(it)
                callback(it)
            }
}
