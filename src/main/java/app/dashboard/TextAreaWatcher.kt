package app.dashboard

import android.text.Editable
import android.text.TextWatcher

/** Hands the whole text of a text-area field to onText after each edit. */
class TextAreaWatcher(private val onText: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        s?.let { onText(it.toString()) }
    }
}
