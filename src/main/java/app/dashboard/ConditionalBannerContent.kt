/*
 * Composable that draws a button tied to two shared states: the text state decides whether the
 * button appears, and each click inverts the boolean state, which is also passed to
 * PasswordVisibilityIcon.
 */
package app.dashboard

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ConditionalBannerContent(
    private val inputState: MutableState<String>,
    private val enabledState: MutableState<Boolean>
) {

    // Shows the visibility toggle only once something has been typed.
    @Composable
    operator fun invoke() {
        val length = inputState.value.length
        if (length > 0) {
            IconButton(onClick = { enabledState.value = !enabledState.value }) {
                PasswordVisibilityIcon(enabledState)()
            }
        }
    }
}
