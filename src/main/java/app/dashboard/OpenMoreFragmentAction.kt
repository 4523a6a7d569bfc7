/*
 * Opens a new SettingsFragment through the owner's host activity, which must be a HomeActivity for
 * the cast to succeed.
 */
package app.dashboard

import com.galvanor.app252098.ui.activities.HomeActivity

class OpenMoreFragmentAction(private val owner: AccountFragment) : () -> Unit {
    override fun invoke() {
        val frag = SettingsFragment()
        (owner.requireActivity() as HomeActivity).loadFragment(frag, true)
    }
}
