package app.dashboard

import androidx.lifecycle.Observer

class BooleanFlagObserver(
    private val fragment: LoginFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Throws if the value is not a Boolean; true and false both do nothing.
        val b = value as Boolean
        if (b) {
            // No action is taken when the flag is set.
        }
    }
}
