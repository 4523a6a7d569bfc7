package com.galvanor.app252098.network.models.pagesData

/** WordPress pages. */
class PagesData : ArrayList<PagesDataItem>()

class PagesDataItem(
    val id: Int = 0,
    val link: String? = null,
    val title: Title? = null,
    /** The parent page's id, 0 for a top-level page. */
    val parent: Int = 0,
)
