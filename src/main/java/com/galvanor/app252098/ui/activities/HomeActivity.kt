package com.galvanor.app252098.ui.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.dashboard.DashboardActions
import app.dashboard.DashboardFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.base.BaseActivity
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * The app's shell after the splash: opens the home (dashboard) in its container, pushes the
 * screens the user opens over it, keeps the cart count, and hosts the side menu.
 */
class HomeActivity : BaseActivity(), DashboardActions {

    /** The cart count the badge shows, as the screens last reported it. */
    var cartCount: String = "0"
        private set

    /** The screen that gets the title-bar events of a full-screen home web view. */
    var titleBarListener: TitleBarListener? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState == null) {
            loadFragment(DashboardFragment().apply { arguments = Bundle().apply { putBoolean("fromBottom", true) } }, false)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val drawer = requireViewById<DrawerLayout>(R.id.drawer_layout)
                when {
                    drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
                    supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
                    else -> finish()
                }
            }
        })
    }

    /** Whether the store's menu is a side menu, so screens opened from the bottom bar show MENU. */
    fun isMenuEnabled(): Boolean = false

    fun loadFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** Goes back from fragment (the title bar's BACK or CLOSE). */
    fun removeFragment(fragment: Fragment) {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    fun setCartCount(count: String) {
        cartCount = count
    }

    /** A full-screen home web view shows the home's title bar only when the side menu needs it. */
    fun showsHomeHeader(): Boolean = isMenuEnabled()

    fun setTitleBarListener(listener: TitleBarListener) {
        titleBarListener = listener
    }

    /** The full-screen product categories, from the categories section's "more" arrow. */
    override fun onArrowClick() {
        val fragment = app.dashboard.ProductCategoryFragment()
        fragment.arguments = Bundle().apply {
            putString("category_url", "${com.galvanor.app252098.network.ApiData.getDefaultData(this@HomeActivity)?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}?category=")
            putString("category_title", "Product Categories")
        }
        loadFragment(fragment)
    }

    /** The open chat that hears this activity's events (Intercom, Zendesk). */
    private var chatListener: com.obvomex.chatlibrary.ChatEventsListener? = null

    fun setChatListener(listener: com.obvomex.chatlibrary.ChatEventsListener) {
        chatListener = listener
    }

    /** Shows or hides the bottom bar (View.VISIBLE / View.GONE). */
    fun setBottomNavVisibility(visibility: Int) {}

    /** The gallery covers the whole screen while it is open: the home shows none of its bars over it. */
    fun onChildFragmentViewCreated() {
        supportActionBar?.hide()
    }

    fun onChildFragmentBack() {
        supportActionBar?.show()
    }

    /** The profile was saved on fragment: back to the screen under it. */
    fun onProfileUpdated(fragment: Fragment) {
        removeFragment(fragment)
    }

    companion object {
        /** The home's web view is the screen: it gets the title-bar events. */
        @JvmStatic
        fun showBottomWebView(activity: HomeActivity, webView: Fragment) {
            if (webView is TitleBarListener) activity.setTitleBarListener(webView)
        }
    }

    /** The user logged in or out: the screens that show the login state read it again. */
    fun refreshLoginState() {
        androidx.lifecycle.ViewModelProvider(this)[app.viewmodel.ToggleStateViewModel::class.java].loginStateChanged.value = true
    }

    /** Back to the home alone: every screen pushed over it is popped. */
    fun resetNavigation() {
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
