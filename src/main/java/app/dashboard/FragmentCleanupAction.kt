/*
 * Clears the action sheet's view model factory when invoked, and does nothing while it is null.
 */
package app.dashboard

class FragmentCleanupAction(val fragment: AccountActionSheet) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModelFactory
        val viewModelFactory = fragment.viewModelFactory
        if (viewModelFactory != null) {
            viewModelFactory.clear()
        }
    }
}
