package com.galvanor.app252098.network.models.customApi.pages

/** The entries of a custom post type's list. */
class CustomPageList : ArrayList<CustomPageListItem>()

class CustomPageListItem(
    val id: Int = 0,
    val name: String? = null,
    /** The parent entry's id, 0 at the top. */
    val parent: Int = 0,
)
