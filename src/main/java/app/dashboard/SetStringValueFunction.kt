/*
 * Exposes a Compose string state as a callback that replaces its value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class SetStringValueFunction(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
