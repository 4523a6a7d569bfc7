package sidemenu

import android.view.View
import model.MenuItem

/** A tap on a side-menu row's title: the row goes to the adapter's [SideMenuAdapter.onItemClicked]. */
class MenuClickListener(private val adapter: SideMenuAdapter, private val item: MenuItem) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClicked(item)
    }
}
