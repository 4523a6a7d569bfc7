package text.style

import state.ValueState

class DerivedStateEntry(val state: ValueState<Any?>, val parent: DerivedStateEntry?) {
    val initialValue = state.value

    fun hasChanged(): Boolean {
        // Compares by reference, so an equal but new value counts as changed. A change anywhere up
        // the parent chain also counts.
        return state.value !== initialValue || (parent != null && parent.hasChanged())
    }
}
