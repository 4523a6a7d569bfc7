/*
 * Click action that opens a fresh MyOrdersFragment through AccountFragment.navigateTo on each
 * call.
 */
package app.dashboard

class OpenScreenAction(private val fragment : AccountFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigateTo(MyOrdersFragment())
    }
}
