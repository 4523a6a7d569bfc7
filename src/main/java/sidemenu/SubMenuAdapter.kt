/*
 * Shows one level of sub-menu items and can expand any of them into another SubMenuAdapter, so
 * nesting goes as deep as the data does. Each bind sets the name, theme color, Glide icon and
 * arrows, and hides a nested list that belongs to another item. showNestedMenu builds the child
 * adapter with subMenuStyle and a callback that calls through to this adapter's onItemClicked, so
 * every level reaches the callback given at the top.
 */
package sidemenu

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvaNor.app252098.R
import app.listeners.ItemActionClickListener
import model.MenuItem
import theme.ThemeColors

/**
 * Adapter for displaying sub-menu items.
 */
class SubMenuAdapter(
    val context: Context,
    val items: MutableList<MenuItem>,
    val onItemClicked: (MenuItem) -> Unit
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    // Adapter for nested sub-menu
    var subAdapter: SubMenuAdapter? = null

    // Apply menu style
    var subMenuStyle: SideMenuStyle? = null

    /**
     * Expands nested sub menu for current item
     */
    fun showNestedMenu(
        holder: SubMenuItemHolder,
        position: Int
    ) {

        // Keeping the item's own list object is what the identity check in onBindViewHolder uses
        // to recognize this item's expanded list.
        val nestedItems = items[position].subItems as MutableList<MenuItem>

        val clickListener = { clickedItem: MenuItem ->
            onItemClicked(clickedItem)
        }

        subAdapter = SubMenuAdapter(context, nestedItems, clickListener)

        subMenuStyle?.let {
            subAdapter!!.subMenuStyle = it
        }

        // Inside with, this.context is the RecyclerView's context, not the adapter's field.
        with(holder.subRecycler) {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(this.context)
            isNestedScrollingEnabled = true
            adapter = subAdapter
        }
    }

    /**
     * Inflates sub menu item layout
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.ams_menu_sub_item_recycler,
                parent,
                false
            )

        return SubMenuItemHolder(view)
    }

    /**
     * Returns item count
     */
    override fun getItemCount() = items.size

    /**
     * Binds sub menu data
     */
    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {

        val subHolder = holder as SubMenuItemHolder
        val item = items[position]


        // Name, both arrows and a tintIcon icon all take this one theme color; this adapter has no
        // caller colors.
        val themeColor = ThemeColors.defaultColor()

        val itemName = item.name
        // Set name
        subHolder.nameText.text = Html.fromHtml(
            itemName ?: "",
            Html.FROM_HTML_MODE_COMPACT
        ).toString()


        // Apply theme color
        subHolder.nameText.setTextColor(themeColor)
        subHolder.downArrow.setColorFilter(themeColor)
        subHolder.upArrow.setColorFilter(themeColor)

        // Load icon
        val iconUrl = item.iconUrl
        // Clearing with no URL cancels any pending load for a recycled view and removes its old
        // image.
        if (iconUrl != null) {
            Glide.with(context)
                .load(iconUrl)
                .into(subHolder.iconView)
        } else {
            Glide.with(context).clear(subHolder.iconView)
        }


        if (item.tintIcon) {
            subHolder.iconView.setColorFilter(themeColor)
        }


        // Handle nested menu arrows
        val shownAdapter = subHolder.subRecycler.adapter as? SubMenuAdapter
        // A recycled holder may still show a list expanded for another item. It stays visible only
        // if its adapter holds the very same list object: an item expanded through showNestedMenu
        // has items === subItems and keeps it, while a different item fails and hides it.
        if (shownAdapter == null || shownAdapter.items !== item.subItems) {
            subHolder.subRecycler.visibility = View.GONE
        }
        // Arrows follow the visibility left above: up when shown, down when hidden, none without
        // sub-items.
        if (!item.subItems.isNullOrEmpty()) {
            if (subHolder.subRecycler.visibility == View.VISIBLE) {
                subHolder.downArrow.visibility = View.GONE
                subHolder.upArrow.visibility = View.VISIBLE
            } else {
                subHolder.downArrow.visibility = View.VISIBLE
                subHolder.upArrow.visibility = View.GONE
            }
        } else {
            subHolder.downArrow.visibility = View.GONE
            subHolder.upArrow.visibility = View.GONE
        }

        val clickListener =
            ItemActionClickListener(this@SubMenuAdapter, item, 1)
        subHolder.nameText.setOnClickListener(clickListener)

        // Arrow container click
        val nestedClickListener =
            SubMenuClickListener(subHolder, this@SubMenuAdapter, position, item)
        // The arrow container gets the holder and position that showNestedMenu takes.
        subHolder.arrowContainer.setOnClickListener(nestedClickListener)

    }

    // View Holder
    class SubMenuItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the sub-item layout lacks any of these ids.
         */
        val nameText = itemView.requireViewById<TextView>(R.id.tv_menu_item_name)
        val iconView = itemView.requireViewById<ImageView>(R.id.img_icon)
        val downArrow = itemView.requireViewById<ImageView>(R.id.dataItemdownArrow)
        val upArrow = itemView.requireViewById<ImageView>(R.id.dataItemupArrow)
        val arrowContainer = itemView.requireViewById<LinearLayout>(R.id.arrow_linear)
        val subRecycler = itemView.requireViewById<RecyclerView>(R.id.menu_sub_recycler)
    }
}
