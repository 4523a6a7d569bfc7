package com.obvomex.baselibrary.filter

/**
 * A filter of [AMSFilterView] (an attribute with [children] values) or one of its values.
 * On a filter, [count] is how many of its values are [selected].
 */
class FilterItem(
    var id: String? = null,
    var label: String? = null,
    var children: List<FilterItem>? = null,
    var count: Int = 0,
    var selected: Boolean = false,
)
