package app.dashboard

import androidx.fragment.app.Fragment
import com.galvanor.app252098.ui.activities.HomeActivity
import kotlin.jvm.internal.Lambda

class OpenFragmentAction(
    private val fragment: AccountFragment
) : Lambda<Unit>(0), () -> Unit {  // implement kotlin function
    override fun invoke(): Unit {
        // The address screen (AddressFragment) comes into the build with the checkout issue; until then it is found by name.
        (fragment.requireActivity() as HomeActivity).loadFragment(Class.forName("app.dashboard.AddressFragment").getDeclaredConstructor().newInstance() as Fragment, true)
        return Unit
    }
}
