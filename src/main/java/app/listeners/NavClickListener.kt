/*
 * Handles a click by picking one of four behaviours from the integer action and casting the target
 * to the type that behaviour expects. Action 0 notifies a post list view's listener and refreshes
 * its layout. Action 1 reports a CLOSE press of a title bar's left button. Action 2 takes the cart
 * screen back to home. Any other value opens a web page. The cast happens only inside onClick, so
 * a target of the wrong type for its action fails with a ClassCastException at click time, not at
 * construction.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import app.dashboard.CartFragment2
import app.dashboard.DashboardFragment
import app.dashboard.AttributeFragment
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.ui.activities.HomeActivity

/**
 * Click listener shared by several screens; [action] selects what is done with [target].
 */
class NavClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val presenter = target as AMSPostListView
                // The listener is nullable, so with none set only the layout refresh below takes
                // place.
                presenter.listener?.onActionClicked()
                presenter.refreshLayoutState()
            }
            1 -> {
                val layout = target as AMSTitleBar
                // Exceptions thrown by the title bar's listener are printed and swallowed, so a
                // failing handler does not crash the click.
                try {
                    layout.listener?.onLeftButtonClick(AMSTitleBar.LeftButton.CLOSE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val adapter = target as CartFragment2
                val bottomNavItemsMap = (adapter.activity as HomeActivity).bottomMenuItems
                // Index of the "home" menu entry, or -1 if it is missing or beyond the fifth slot
                var homeIndex = -1
                // The scan stops at the first "home" entry. With home at index 2, tab 2 is
                // selected. With home at index 6, homeIndex stays -1 and the code falls back to
                // navigating to a new DashboardFragment.
                for (index in 0 until bottomNavItemsMap.size) {
                    if (bottomNavItemsMap[index]?.item_type == "home") {
                        if (index <= 4) {
                            homeIndex = index
                        }
                        break
                    }
                }
                if (homeIndex == -1) {
                    adapter.navigateTo(DashboardFragment())
                } else {
                    val homeActivity = adapter.activity as HomeActivity
                    // The same index goes to the bottom navigation, the activity's tab selection
                    // and the bottom bar, so all three show the same tab.
                    homeActivity.mBinding.bottomNavigation.selectItem(homeIndex)
                    homeActivity.selectBottomTab(homeIndex)
                    homeActivity.mBinding.bottomBar.selectTab(homeIndex)
                }
            }
            else -> {
                val fragment = target as AttributeFragment
                // The ACTION_VIEW intent lets the system choose an app for the address.
                // requireContext throws if the fragment is not attached.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/"))
                ContextCompat.startActivity(fragment.requireContext(), intent, null)
            }
        }
    }
}
