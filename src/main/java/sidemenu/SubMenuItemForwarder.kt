package sidemenu

import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import model.MenuItem

/**
 * Forwards clicked submenu
 * item to the view's menu listener.
 */
class SubMenuItemForwarder(
    private val subMenuView: AMSSubSideMenuView
) :( MenuItem) -> Unit{
    /**
     * Invoke callback when submenu item clicked.
     */
    override fun invoke(item: MenuItem) {
        // With no listener set, the click is dropped without error.
        subMenuView.callback?.onItemSelected(item)
    }
}
