/*
 * Setter callback that writes each received string into the given Compose state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StringStateSetter2(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(string: String) {
        textState.value = string
    }
}
