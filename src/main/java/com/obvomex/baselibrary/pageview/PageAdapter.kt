package com.obvomex.baselibrary.pageview

import java.util.TreeMap

/** The rows of an [AMSPageView], by slot index; a slot left out shows nothing. */
class PageAdapter {
    private val slots = TreeMap<Int, PageItem>()

    fun add(index: Int, item: PageItem) {
        slots[index] = item
    }

    operator fun set(index: Int, item: PageItem) = add(index, item)

    val items: List<PageItem> get() = slots.values.toList()
}
