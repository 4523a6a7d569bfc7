/*
 * Reports the given item to the view's listener when one is set; a null item throws before the
 * listener is consulted.
 */
package com.obvomex.baselibrary.custompost

import app.listeners.PositionItem

internal class ProductSelectAction(
    private val view: AMSProductListComposeView,
    private val item: PositionItem?
) : () -> Unit {
    override fun invoke() {
        val selectedItem = item!!
        view.listener?.onPositionSelected(selectedItem)
    }
}
