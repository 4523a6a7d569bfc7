package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the default view model creation extras of the fragment's activity.
 */
class CreationExtrasProviderB(private val fragment: Fragment) : () -> CreationExtras {
    /**
     * Uses requireActivity, so calling this before attach or after detach throws
     * IllegalStateException.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
