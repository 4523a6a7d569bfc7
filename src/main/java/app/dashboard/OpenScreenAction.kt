package app.dashboard

import androidx.fragment.app.Fragment

/**
 * Each call opens a new My Orders screen.
 */
class OpenScreenAction(private val fragment : AccountFragment) : () -> Unit {

    override fun invoke() {
        // MyOrdersFragment (the view screen) comes into the build with the checkout issue; until then it is found by name.
        fragment.navigateTo(Class.forName("app.dashboard.MyOrdersFragment").getDeclaredConstructor().newInstance() as Fragment)
    }
}
