package com.galvanor.app252098.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.base.BaseActivity

/** The app's shell after the splash: hosts the screens in its container. */
class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }

    /** Whether the store's menu is a side menu, so screens opened from the bottom bar show MENU. */
    fun isMenuEnabled(): Boolean = false

    fun loadFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** Closes fragment: goes back to the screen under it, or takes it away when it was not stacked. */
    fun removeFragment(fragment: Fragment) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /** The open chat that hears this activity's events (Intercom, Zendesk). */
    private var chatListener: com.obvomex.chatlibrary.ChatEventsListener? = null

    fun setChatListener(listener: com.obvomex.chatlibrary.ChatEventsListener) {
        chatListener = listener
    }

    /** Shows or hides the bottom bar (View.VISIBLE / View.GONE). */
    fun setBottomNavVisibility(visibility: Int) {}

    /** The count the cart badge shows. */
    var cartBadge: String = "0"
        private set

    fun setCartCount(count: String) {
        cartBadge = count
    }

    /** The gallery covers the whole screen while it is open: the home shows none of its bars over it. */
    fun onChildFragmentViewCreated() {
        supportActionBar?.hide()
    }

    fun onChildFragmentBack() {
        supportActionBar?.show()
    }
}
