package com.obvomex.baselibrary.pagelist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * A list of pages or categories under a title bar, with a slot for a banner above and below the
 * list. Rows come from [setItems] or, page by page, from [setPagingItems]; taps go to the
 * [PageListListener], which also hears the title bar.
 */
class AMSPageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleBar = AMSTitleBar(context)
    val topAdView = LinearLayout(context)
    val bottomAdView = LinearLayout(context)
    private var listener: PageListListener? = null
    private var rows by mutableStateOf<List<CategoryItem>>(emptyList())
    private var pagedRows by mutableStateOf<LazyPagingItems<CategoryItem>?>(null)
    private var empty by mutableStateOf(false)

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        topAdView.orientation = VERTICAL
        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val list = ComposeView(context)
        list.setContent { Rows() }
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        bottomAdView.orientation = VERTICAL
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setPageListener(listener: PageListListener?) {
        this.listener = listener
        titleBar.setTitleBarListener(listener)
    }

    fun setTitleHeading(title: String?) {
        titleBar.setTitleBarHeading(title)
    }

    fun setLeftButton(button: AMSTitleBar.LeftButton) {
        titleBar.setLeftButton(button)
    }

    fun setRightButton(button: AMSTitleBar.RightButton) {
        titleBar.setRightButton(button)
    }

    /** The cart badge of the title bar (see [AMSTitleBar.setCartBadge]). */
    fun setBadge(visibility: Int, count: String?) {
        titleBar.setCartBadge(visibility, count)
    }

    fun setItems(items: List<CategoryItem>) {
        pagedRows = null
        rows = items.toList()
        empty = items.isEmpty()
    }

    /** Shows the rows of a paging flow; pages load as the list scrolls. */
    fun setPagingItems(items: LazyPagingItems<CategoryItem>) {
        pagedRows = items
        empty = false
    }

    /** Replaces the rows with an empty-list notice. */
    fun showEmptyState() {
        pagedRows = null
        rows = emptyList()
        empty = true
    }

    @Composable
    private fun Rows() {
        val paged = pagedRows
        Box(Modifier.fillMaxSize().background(Color.White)) {
            if (empty) {
                Text(stringResource(R.string.ams_no_items), Modifier.align(Alignment.Center), color = Color.Gray)
            }
            LazyColumn(Modifier.fillMaxSize()) {
                if (paged != null) {
                    items(paged.itemCount) { index -> paged[index]?.let { ItemRow(it) } }
                } else {
                    items(rows) { ItemRow(it) }
                }
            }
        }
    }

    @Composable
    private fun ItemRow(item: CategoryItem) {
        val children = !item.children.isNullOrEmpty()
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { if (children) listener?.openSubcategories(item) else listener?.onItemClick(item) }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val image = item.imageUrl?.takeIf { it.isNotEmpty() } ?: item.icon?.takeIf { it.isNotEmpty() }
            if (image != null) {
                AsyncImage(
                    model = image,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(40.dp).clip(RoundedCornerShape(6.dp)),
                )
                Spacer(Modifier.width(12.dp))
            }
            Text(item.title ?: "", Modifier.weight(1f), fontSize = 16.sp, color = Color.Black)
            if (children) {
                Image(
                    painterResource(R.drawable.ams_ic_back),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp).rotate(180f),
                    colorFilter = ColorFilter.tint(Color.Gray),
                )
            }
        }
        Divider()
    }
}
