package com.obvomex.baselibrary.sidemenu

import model.MenuItem
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import com.galvaNor.app252098.R

/**
 * The sub-menu panel: the name of the opened item with a back button, and its sub-items. A row
 * with sub-items opens the next level; a row without goes to [callback]. Back goes up one level,
 * and from the first level calls [SideMenuCallback.onSubMenuExit].
 */
class AMSSubSideMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    @JvmField
    var callback: SideMenuCallback? = null

    /** The opened items, first level first; the last one is shown. */
    @JvmField
    val menuStack = mutableStateListOf<MenuItem>()

    /** Shows [item]'s sub-items as the first level. */
    fun showSubMenu(item: MenuItem) {
        menuStack.clear()
        menuStack.add(item)
    }

    private fun open(item: MenuItem) {
        if (item.subItems.isNullOrEmpty()) callback?.onItemSelected(item) else menuStack.add(item)
    }

    private fun back() {
        if (menuStack.size > 1) menuStack.removeAt(menuStack.lastIndex) else callback?.onSubMenuExit()
    }

    @Composable
    override fun Content() {
        val current = menuStack.lastOrNull()
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MenuHeader(current?.name ?: "", R.drawable.ams_ic_back, ::back, null, {}, {})
            MenuRows(current?.subItems ?: emptyList(), ::open)
        }
    }

    /** The rows' adapters of the XML form of this panel, read by NavigationClickListener kind 2 (back); this panel draws its rows itself, so they stay unset. */
    @JvmField
    var sideMenuAdapter: sidemenu.SideMenuAdapter? = null

    @JvmField
    var menuAdapter: sidemenu.MenuAdapter? = null

    /** NavigationClickListener kind 2 names the level it went back to; the header already shows the last item of [menuStack]. */
    fun setTitleName(name: String) {}

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
