package com.obvomex.baselibrary.custompost

import app.listeners.PositionItem
import q0.g1_2

internal class IncrementPageAction(
    private val pageIndex: g1_2<Int?>,
    private val listState: PositionItem,
    private val view: AMSProductListComposeView
) : () -> Unit {

    override fun invoke() {
        // No upper limit is checked here. A null index throws on !!.
        pageIndex.value = pageIndex.value!! + 1
        AMSProductListComposeView.loadPage(view, listState, pageIndex.value!!)
        listState.currentPage = pageIndex.value!!
    }
}
