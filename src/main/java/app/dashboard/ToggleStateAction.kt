/*
 * Click action that flips a Compose boolean state, so successive calls alternate between true and
 * false.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ToggleStateAction(val state : MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
    }
}
