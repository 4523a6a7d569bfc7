package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.ButtonClickListener
import com.galvaNor.app252098.R
import model.MenuItem
import sidemenu.SideMenuAdapter

/**
 * The side menu panel: a header with the title and a close button, and the menu rows of a
 * [SideMenuAdapter]. A row with sub-items opens them under it (its arrow or title); a row without
 * goes to [callback] through [SideMenuCallback.onItemSelected].
 */
class AMSNewSliderMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    @JvmField
    var callback: SideMenuCallback? = null

    private val title = TextView(context)
    private val close = ImageView(context)
    private val rows = RecyclerView(context)
    private val adapter = SideMenuAdapter(
        ArrayList(),
        context,
        forceTint = true,
        onItemClicked = ::open,
        onSubItemClicked = ::open,
    )

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        val padding = dp(12f)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.setTextColor(Color.BLACK)
        title.setPadding(padding, padding, padding, padding)
        title.setOnClickListener { callback?.onHeaderClick() }
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        close.setImageResource(R.drawable.ams_ic_close)
        close.setPadding(padding, padding, padding, padding)
        close.setOnClickListener(ButtonClickListener(1, this))
        header.addView(close, LayoutParams(dp(48f), dp(48f)))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        rows.layoutManager = LinearLayoutManager(context)
        rows.adapter = adapter
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleName(title: String?) {
        this.title.text = title ?: ""
    }

    fun setMenuItems(items: List<MenuItem>) {
        adapter.items = items.toMutableList()
        adapter.notifyDataSetChanged()
    }

    /** A row without sub-items is picked; one with sub-items opens or closes them. */
    private fun open(item: MenuItem) {
        if (item.subItems.isNullOrEmpty()) {
            callback?.onItemSelected(item)
            return
        }
        val position = adapter.items.indexOf(item)
        val holder = rows.findViewHolderForAdapterPosition(position) as? SideMenuAdapter.MenuItemHolder ?: return
        holder.arrowContainer.performClick()
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /** Read (and unused) by ClickActionListener 1 before it reports the menu click. */
    companion object {
        const val UNSET_VALUE = 0
    }
}
