package com.galvanor.app252098.network.models.pageDetailResponse

import com.galvanor.app252098.network.models.pagesData.Title

/** The pages that match a page request; the first is shown. */
class PageDetailResponse : ArrayList<PageDetailResponseItem>() {
    /** Whether the first page has content to show. */
    fun hasPage(): Boolean = isNotEmpty() && this[0].content.rendered.isNotEmpty()
}

class PageDetailResponseItem(
    val link: String? = null,
    val title: Title = Title(),
    val content: Title = Title(),
)
