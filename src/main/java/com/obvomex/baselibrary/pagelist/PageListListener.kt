package com.obvomex.baselibrary.pagelist

import com.obvomex.baselibrary.titlebar.TitleBarListener

/** Callbacks of [AMSPageListView]: its title bar's, and row taps. */
interface PageListListener : TitleBarListener {
    /** A row without sub-categories was tapped. */
    fun onItemClick(item: CategoryItem) {}

    /** A row with sub-categories was tapped. */
    fun openSubcategories(item: CategoryItem) {}
}
