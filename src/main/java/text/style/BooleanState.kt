package text.style

import androidx.compose.runtime.State

/**
 * A State whose value is fixed at construction and never changes.
 */
class BooleanState(override val value: Boolean) : State<Boolean>
