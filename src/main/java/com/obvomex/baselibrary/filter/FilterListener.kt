package com.obvomex.baselibrary.filter

/** Callbacks of [AMSFilterView]. */
interface FilterListener {
    /** The view was attached; the host fills [AMSFilterView.filterItems] and calls [AMSFilterView.updateView]. */
    fun loadFilters() {}

    /** Apply was tapped; [filterList] carries the selection ([FilterItem.selected], [FilterItem.count]). */
    fun applyFilters(filterList: List<FilterItem>) {}

    /** Clear was tapped and every value was unselected. */
    fun onFilterCleared() {}
}
