/*
 * Captures a state's value; hasChanged compares by identity up the parent chain.
 */
package text.style

import androidx.compose.runtime.State

class DerivedStateEntry(val state: State<Any?>, val parent: DerivedStateEntry?) {
    val initialValue = state.value

    fun hasChanged(): Boolean {
        return state.value !== initialValue || (parent != null && parent.hasChanged())
    }
}
