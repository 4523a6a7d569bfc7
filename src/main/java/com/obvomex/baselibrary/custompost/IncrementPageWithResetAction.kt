/*
 * Increments the shared page index, reports 0 to the page-change listener, then loads the new page
 * and stores it as the list's current page; the listener always hears 0, not the new index.
 */
package com.obvomex.baselibrary.custompost

import app.listeners.PositionItem
import androidx.compose.runtime.MutableState

internal class IncrementPageWithResetAction(
    private val pageIndex: MutableState<Int?>,
    private val pageChangeListener: (Int) -> Unit,
    private val listState: PositionItem,
    private val view: AMSProductListComposeView
)  : () -> Unit {
    override fun invoke() {
        pageIndex.value = pageIndex.value!! + 1
        pageChangeListener(0)
        AMSProductListComposeView.loadPage(
            view,
            listState,
            pageIndex.value!!
        )
        listState.currentPage = pageIndex.value!!
    }
}
