/*
 * Binds top-level menu items into a RecyclerView, each row built from one layout and held in a
 * MenuItemHolder that looks its views up once. Each bind sets the title and colors, loads the icon
 * through Glide, and picks the expand arrows from whether the item has sub-items. showSubMenu
 * attaches a fresh SubMenuAdapter for one row's sub-items to that row's nested list, copying
 * subMenuStyle into it. Title and arrow-container clicks go to MenuClickListener and
 * SubMenuClickListener, built with this adapter and the item.
 */
package sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvaNor.app252098.R
import model.ColorItem
import model.MenuItem
import theme.ThemeColors

/**
 * Adapter used to show menu + submenu items.
 */
class SideMenuAdapter // Constructor
    (
    var items: MutableList<MenuItem>,
    val context: Context,
    val forceTint: Boolean,
    val showIcons: Boolean = true,
    val showArrows: Boolean = true,
    val textColor: Int? = null,
    val iconColor: Int? = null,
    val onItemClicked: (MenuItem) -> Unit,
    val onSubItemClicked: (MenuItem) -> Unit
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    // Sub-menu adapter reference
    var subMenuAdapter: SubMenuAdapter? = null

    // Sub-menu styling
    var subMenuStyle: SideMenuStyle? = null

    // Parent menu styling
    var menuStyle: ColorItem? = null


    /**
     * Shows sub-menu below a parent item when expanded.
     */
    fun showSubMenu(
         menuHolder: MenuItemHolder,
        position: Int
    ) {
        // The cast hands the new adapter the item's own sub-item list object, not a copy.
        val subItems = items[position].subItems as MutableList<MenuItem>

        // Sub-item clicks are routed to onSubItemClicked.
        val clickListener = { clickedItem: MenuItem ->
            onSubItemClicked(clickedItem)

        }

        // A new adapter is made on every call, and the field keeps only the latest one.
        subMenuAdapter = SubMenuAdapter(
            context,
            subItems,
            clickListener
        )

        // Style is copied only when set, so a null subMenuStyle leaves the new adapter's default.
        subMenuStyle?.let {
            subMenuAdapter!!.subMenuStyle = it
        }

        // This visibility is what onBindViewHolder later reads, when forceTint is on, to choose
        // the up arrow (expanded) over the down arrow (collapsed).
        menuHolder.subRecycler.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = true
            adapter = subMenuAdapter
        }

    }

    /**
     * Creates new view holder for recycler item.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.ams_menu_item_recycler,
                parent,
                false
            )

        return MenuItemHolder(view)
    }

    /**
     * Returns total number of menu items.
     */
    override fun getItemCount() = items.size

    /**
     * Binds data and styling to each menu item.
     */

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        val menuHolder = holder as MenuItemHolder
        val item = items[position]

        val themeColor = ThemeColors.defaultColor()

        val title = menuHolder.nameText
        val right = menuHolder.rightArrow
        val up = menuHolder.upArrow
        val down = menuHolder.downArrow

        // Title visibility toggle
        if (showArrows) title.visibility = View.VISIBLE else title.visibility = View.GONE

        // Remove bottom margin for last item
        if (position == items.size - 1) {
            // Holders are recycled, so one that once held the last row had its margin zeroed; the
            // else branch restores the margin read at creation. With 5 items, position 4 gets 0
            // and positions 0 to 3 get defaultBottomMargin.
            val lp = menuHolder.rootView.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = 0
        } else {
            (menuHolder.rootView.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin =
                menuHolder.defaultBottomMargin
        }

        // Title text styling
        title.text = Html.fromHtml(
            item.name ?: "",
            Html.FROM_HTML_MODE_COMPACT
        ).toString()

        // Apply text color priority logic
        if (forceTint || textColor == null) {

            // With forceTint on or no textColor, a menuStyle hex color colors only the title, and
            // Color.parseColor throws IllegalArgumentException on an unparseable string. Without
            // that color, the title and all three arrows take the theme color.
            menuStyle?.hexColor?.let {
                title.setTextColor(Color.parseColor(it))
            } ?: run {
                title.setTextColor(themeColor)
                down.setColorFilter(themeColor)
                up.setColorFilter(themeColor)
                right.setColorFilter(themeColor)
            }
        } else {
            title.setTextColor(textColor)
            title.setTextColor(textColor)
            down.setColorFilter(textColor)
            up.setColorFilter(textColor)
            right.setColorFilter(textColor)
        }

        val icon = menuHolder.iconView
        // Icon loading
        val iconUrl = item.iconUrl
        // With icons on, showIcon false hides the icon, and an item with a URL shows it and loads
        // it through Glide.
        if (showIcons) {
            when {
                !item.showIcon -> {
                    icon.visibility = View.GONE
                }

                iconUrl != null -> {
                    icon.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(iconUrl)
                        .into(icon)
                }
            }
        } else {
            icon.visibility = View.GONE
        }


        // Icon tinting
        if (item.tintIcon) {
            // Only tintIcon items are tinted here, and forceTint's theme color wins over
            // iconColor.
            when {
                forceTint -> icon.setColorFilter(themeColor)
                iconColor != null -> icon.setColorFilter(iconColor)
            }
        }

        // Sub-menu arrows
        if (!item.subItems.isNullOrEmpty()) {

            // For an item with sub-items, forceTint shows the down or up arrow by the nested
            // list's visibility; without it only the right arrow shows.
            if (forceTint) {
                if (menuHolder.subRecycler.visibility == View.VISIBLE) {
                    down.visibility = View.GONE
                    up.visibility = View.VISIBLE
                } else {
                    down.visibility = View.VISIBLE
                    up.visibility = View.GONE
                }
            } else {
                down.visibility = View.GONE
                up.visibility = View.GONE
                right.visibility = View.VISIBLE
            }
        } else {
            // Hiding the nested list here stops a recycled holder from keeping another item's
            // expanded list.
            down.visibility = View.GONE
            up.visibility = View.GONE
            right.visibility = View.GONE
            if (item.subItems.isNullOrEmpty()) menuHolder.subRecycler.visibility = View.GONE
        }

        // Click listeners

        title.setOnClickListener(MenuClickListener(this, item))


        // The listener gets the same holder and position that showSubMenu takes.
        menuHolder.arrowContainer.setOnClickListener(

            SubMenuClickListener(menuHolder, this, position, item)

        )

    }

    // requireViewById throws if the inflated layout lacks any of these ids.
    class MenuItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText = itemView.requireViewById<TextView>(R.id.tv_menu_item_name)
        val iconView= itemView.requireViewById<ImageView>(R.id.img_icon)
        val downArrow= itemView.requireViewById<ImageView>(R.id.dataItemdownArrow)
        val upArrow= itemView.requireViewById<ImageView>(R.id.dataItemupArrow)
        val rightArrow= itemView.requireViewById<ImageView>(R.id.dataItemRightArrow)
        val arrowContainer= itemView.requireViewById<LinearLayout>(R.id.arrow_linear)
        val subRecycler= itemView.requireViewById<RecyclerView>(R.id.menu_sub_recycler)
        val rootView= itemView.requireViewById<RelativeLayout>(R.id.rootMenu)
        /**
         * Read when the holder is created, before any bind zeroes it; 0 when the root's params are
         * not LinearLayout params.
         */
        val defaultBottomMargin =
            (rootView.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin ?: 0
    }




}
