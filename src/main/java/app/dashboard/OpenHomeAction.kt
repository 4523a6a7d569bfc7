/*
 * Loads a new chat fragment through the host activity, whose cast to HomeActivity throws for any
 * other host.
 */
package app.dashboard

import com.galvanor.app252098.ui.activities.HomeActivity

class OpenHomeAction(
    val fragment: AccountFragment,
) : Function0<Unit> {
    override fun invoke() {
        val activity = fragment.requireActivity() as HomeActivity
        val chatFragment = ChatFragment()
        activity.loadFragment(chatFragment, true)
    }
}
