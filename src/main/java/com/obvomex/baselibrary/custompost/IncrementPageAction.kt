/*
 * Advances the shared page index by one with no upper bound, loads that page through the view,
 * then stores it as the list's current page; a null index throws at the first !!.
 */
package com.obvomex.baselibrary.custompost

import app.listeners.PositionItem
import androidx.compose.runtime.MutableState

internal class IncrementPageAction(
    private val pageIndex: MutableState<Int?>,
    private val listState: PositionItem,
    private val view: AMSProductListComposeView
) : () -> Unit {

    override fun invoke() {
        pageIndex.value = pageIndex.value!! + 1
        AMSProductListComposeView.loadPage(view, listState, pageIndex.value!!)
        listState.currentPage = pageIndex.value!!
    }
}
