/*
 * Each call flips the Compose state, so false becomes true and true becomes false.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ToggleStateAction2(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
