/*
 * A one-argument callback that puts the given text into the input field and then passes it on to
 * the supplied listener.
 */
package app.dashboard

import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Lambda

internal class TextFieldInputListener(
    private val textInput: TextInputEditText,
    private val onTextChanged: (String) -> Unit
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(text: String) {
        textInput.setText(text)
        onTextChanged.invoke(text)
    }
}
