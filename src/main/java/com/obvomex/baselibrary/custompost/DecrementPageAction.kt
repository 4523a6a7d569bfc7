/*
 * Moves the shared page index back one page, never below zero, then loads that page through the
 * view and stores it as the list's current page.
 */
package com.obvomex.baselibrary.custompost

import app.listeners.PositionItem
import androidx.compose.runtime.MutableState

internal  class DecrementPageAction(
    private val pageIndex: MutableState<Int?>,
    private val listState: PositionItem,
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        // At index 0 nothing is subtracted, yet page 0 is still loaded again below.
        if (pageIndex.value!! > 0) {
            pageIndex.value = pageIndex.value!! - 1
        }
        AMSProductListComposeView.loadPage(view, listState, pageIndex.value!!)
        listState.currentPage = pageIndex.value!!
    }
}
