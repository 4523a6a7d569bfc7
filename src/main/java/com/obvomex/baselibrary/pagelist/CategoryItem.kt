package com.obvomex.baselibrary.pagelist

/** One row of [AMSPageListView]: a page or a category, with its image and its sub-categories. */
class CategoryItem(
    var id: String? = null,
    var title: String? = null,
    var parent: String? = null,
    var icon: String? = null,
    var imageUrl: String? = null,
    var children: List<CategoryItem>? = null,
)
