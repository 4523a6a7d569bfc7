package com.obvomex.baselibrary.mergeapp

/** Callback of [AMSMergeAppView]. */
interface MergeAppListener {
    /** The user picked [item] and confirmed. */
    fun onSiteSelected(item: SiteItem)

    fun onDataRefresh() {}
}
