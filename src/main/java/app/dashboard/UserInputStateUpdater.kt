/*
 * Function object that writes each received string into the given Compose MutableState's value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class UserInputStateUpdater(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
