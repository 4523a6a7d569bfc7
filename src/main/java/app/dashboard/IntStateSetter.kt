/*
 * Writes each received Int into the given Compose MutableState.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class IntStateSetter(private val state: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(it: Int) {
 state.value = it
    }
}
