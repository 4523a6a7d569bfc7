package com.obvomex.baselibrary.custompost

import o1.a_2
import app.listeners.PositionItem
import q0.g1_2

internal class IncrementPageWithResetAction(
    private val pageIndex: g1_2<Int?>,
    private val pageChangeListener: a_2,
    private val listState: PositionItem,
    private val view: AMSProductListComposeView
)  : () -> Unit {
    /**
     * Order matters: increment, reset the listener to 0, load the new page, then record it as
     * currentPage. A null index throws.
     */
    override fun invoke() {
        pageIndex.value = pageIndex.value!! + 1
        pageChangeListener.a(0)
        AMSProductListComposeView.loadPage(
            view,
            listState,
            pageIndex.value!!
        )
        listState.currentPage = pageIndex.value!!
    }
}
