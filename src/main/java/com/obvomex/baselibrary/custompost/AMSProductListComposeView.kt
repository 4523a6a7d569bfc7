package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.listeners.PositionItem
import kotlinx.coroutines.launch

/**
 * Builder library: a product list shown a page at a time. The previous button
 * ([DecrementPageAction]) and the next button ([IncrementPageWithResetAction], which also scrolls
 * back to the top) change the page and ask [onLoadPage] for its products; a tapped row goes to
 * [listener] through [ProductSelectAction]. No screen of the app shows it yet.
 */
class AMSProductListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /** The products of the page shown. */
    var items by mutableStateOf<List<PositionItem>>(emptyList())

    /** Asked for the products of a page (counted from 0). */
    var onLoadPage: ((Int) -> Unit)? = null

    /** Told which product was picked ([ProductSelectAction]). */
    var listener: ProductListListener? = null

    /** Holds the page shown (currentPage). */
    private val listState = PositionItem()

    @Composable
    override fun Content() {
        val pageIndex = remember { mutableStateOf<Int?>(listState.currentPage) }
        val scrollState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        val scrollTo: (Int) -> Unit = { index -> scope.launch { scrollState.scrollToItem(index) } }
        Column {
            LazyColumn(Modifier.weight(1f), state = scrollState) {
                items(items) { Text(it.title.orEmpty(), Modifier.clickable(onClick = ProductSelectAction(this@AMSProductListComposeView, it))) }
            }
            Row {
                TextButton(onClick = DecrementPageAction(pageIndex, listState, this@AMSProductListComposeView)) { Text("<") }
                Text((pageIndex.value!! + 1).toString())
                TextButton(onClick = IncrementPageWithResetAction(pageIndex, scrollTo, listState, this@AMSProductListComposeView)) { Text(">") }
            }
        }
    }

    companion object {
        /** Asks the view's [onLoadPage] for page's products. */
        @JvmStatic
        fun loadPage(view: AMSProductListComposeView, listState: PositionItem, page: Int) {
            view.onLoadPage?.invoke(page)
        }
    }
}
