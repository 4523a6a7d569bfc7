package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the view model store of the fragment's activity.
 */
class ViewModelStoreProviderC(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Scopes view models to the activity; requireActivity throws IllegalStateException when the
     * fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
