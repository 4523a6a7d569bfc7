/*
 * Text-change callback that writes each new string straight into the given Compose state, which
 * recomposes its readers.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class SetStringStateAction(val state : MutableState<String>) : (String) -> Unit {

    override fun invoke(input: String) {
        state.value = input
    }
}
