package com.obvomex.baselibrary.custompost

import app.listeners.PositionItem

/** Builder library: told which product of an [AMSProductListComposeView] was picked. */
interface ProductListListener {
    fun onPositionSelected(item: PositionItem)
}
