/*
 * Asks the hosting HomeActivity to load a new AddressFragment; any other host activity makes the
 * cast throw ClassCastException.
 */
package app.dashboard

import com.galvanor.app252098.ui.activities.HomeActivity
import kotlin.jvm.internal.Lambda

class OpenFragmentAction(
    private val fragment: AccountFragment
) : Lambda<Unit>(0), () -> Unit {  // implement kotlin function
    override fun invoke(): Unit {
        (fragment.requireActivity() as HomeActivity).loadFragment(AddressFragment(), true)
        return Unit
    }
}
