/*
 * Callable that flips the wrapped Boolean state each time it is invoked.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    @JvmField val toggleState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        toggleState.value = !toggleState.value
    }
}
