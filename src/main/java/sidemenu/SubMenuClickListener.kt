package sidemenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import model.MenuItem

/**
 * A tap on the arrow of a menu row ([SideMenuAdapter] or [SubMenuAdapter]). A row with sub-items
 * opens them under it, or closes them when open; a [SideMenuAdapter] that is not [SideMenuAdapter.forceTint]
 * shows a right arrow instead, and its tap goes to [SideMenuAdapter.onSubItemClicked]. A row without
 * sub-items is picked as if its title were tapped.
 */
class SubMenuClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val item: MenuItem,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (item.subItems.isNullOrEmpty()) {
            if (adapter is SideMenuAdapter) adapter.onItemClicked(item) else (adapter as SubMenuAdapter).onItemClicked(item)
            return
        }
        if (adapter is SideMenuAdapter && !adapter.forceTint) {
            adapter.onSubItemClicked(item)
            return
        }
        val subRecycler: RecyclerView = if (holder is SideMenuAdapter.MenuItemHolder) holder.subRecycler else (holder as SubMenuAdapter.SubMenuItemHolder).subRecycler
        if (subRecycler.visibility == View.VISIBLE) {
            subRecycler.visibility = View.GONE
        } else if (adapter is SideMenuAdapter) {
            adapter.showSubMenu(holder as SideMenuAdapter.MenuItemHolder, position)
        } else {
            (adapter as SubMenuAdapter).showNestedMenu(holder as SubMenuAdapter.SubMenuItemHolder, position)
        }
        // The arrows follow the sub-list's visibility when the row is bound again; the payload keeps
        // the same holder, so the opened sub-list stays with its row.
        adapter.notifyItemChanged(position, ARROWS)
    }

    private companion object {
        const val ARROWS = "arrows"
    }
}
