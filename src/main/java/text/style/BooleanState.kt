/*
 * Read-only state whose Boolean value is fixed at construction.
 */
package text.style

import state.ValueState

class BooleanState(override val value: Boolean) : ValueState<Boolean>
