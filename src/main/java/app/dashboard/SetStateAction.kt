/*
 * Writes each received string into a Compose MutableState, so readers recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class SetStateAction(
    val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
