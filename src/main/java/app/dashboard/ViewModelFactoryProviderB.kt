package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default view model factory of the fragment's activity.
 */
class ViewModelFactoryProviderB(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * View models are built by the activity's default factory; calling this while detached throws
     * IllegalStateException.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
