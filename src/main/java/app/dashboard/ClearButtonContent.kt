/*
 * Shows an icon button only while the text state is non-empty; tapping it runs ToggleFlagAction on
 * the visible state, and PasswordVisibilityIcon draws the icon for that state.
 */
package app.dashboard

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ClearButtonContent(
    private val textState: MutableState<String>,
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        if (textState.value.length > 0) {
            // Keyed on visibleState, so recompositions reuse one action object until that state
            // object changes.
            val onClick = remember(visibleState) { ToggleFlagAction(visibleState) }
            IconButton(onClick = onClick) {
                PasswordVisibilityIcon(visibleState)()
            }
        }
    }
}
