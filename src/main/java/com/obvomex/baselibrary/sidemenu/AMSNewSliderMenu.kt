package com.obvomex.baselibrary.sidemenu

import model.MenuItem
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import com.galvaNor.app252098.R

/**
 * The side menu panel: a header with a close button and the top-level rows. A row with sub-items
 * and a row without both go to [callback] through [SideMenuCallback.onItemSelected]; the host opens
 * sub-items in an [AMSSubSideMenuView].
 */
class AMSNewSliderMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    var callback: SideMenuCallback? = null

    private var title by mutableStateOf("")
    private var items by mutableStateOf<List<MenuItem>>(emptyList())

    fun setTitleName(title: String?) {
        this.title = title ?: ""
    }

    fun setMenuItems(items: List<MenuItem>) {
        this.items = items.toList()
    }

    @Composable
    override fun Content() {
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MenuHeader(title, null, {}, R.drawable.ams_ic_close, { callback?.onMenuClose() }, { callback?.onHeaderClick() })
            MenuRows(items, { callback?.onItemSelected(it) })
        }
    }
}
