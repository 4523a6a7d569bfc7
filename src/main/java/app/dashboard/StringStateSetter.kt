/*
 * Writes each received string into the given Compose MutableState.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StringStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
 state.value = it
    }
}
