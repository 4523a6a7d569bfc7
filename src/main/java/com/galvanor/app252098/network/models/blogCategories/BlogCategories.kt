package com.galvanor.app252098.network.models.blogCategories

/** The blog's post categories. */
class BlogCategories : ArrayList<BlogCategoriesItem>()

class BlogCategoriesItem(
    val term_id: Int = 0,
    val name: String? = null,
    /** The parent category's term_id, 0 at the top. */
    val parent: Int = 0,
)
