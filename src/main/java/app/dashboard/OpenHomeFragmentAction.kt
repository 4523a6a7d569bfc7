/*
 * Loads a new PasswordResetFragment through the host HomeActivity, so the fragment's activity must
 * be a HomeActivity.
 */
package app.dashboard

import com.galvanor.app252098.ui.activities.HomeActivity
import la.PasswordResetFragment

class OpenHomeFragmentAction(
    val fragment: AccountFragment
) : () -> Unit {
    override fun invoke() {
        (fragment.requireActivity() as HomeActivity).loadFragment(PasswordResetFragment(),true)
    }
}
