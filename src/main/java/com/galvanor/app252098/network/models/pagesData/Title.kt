package com.galvanor.app252098.network.models.pagesData

/** A WordPress text as HTML, such as a page's or post's title or content. */
data class Title(val rendered: String = "")
