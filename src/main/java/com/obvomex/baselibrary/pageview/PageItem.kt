package com.obvomex.baselibrary.pageview

import com.obvomex.baselibrary.filter.FilterItem

/**
 * One row of [AMSPageView]. type: 1 title, 4 image ([imageUrl] at [aspectRatio] "w:h"), 12 post
 * header (title [text], [date], [author], [categories], [sticky]), 13 tags, 14 HTML content.
 */
class PageItem {
    var type: Int = 0
    var text: String? = null
    var date: String? = null
    var author: String? = null
    var imageUrl: String? = null
    var aspectRatio: String? = null
    var thumbnailUrl: String? = null
    var categories: ArrayList<FilterItem>? = null
    var sticky: Boolean = false
    var tags: ArrayList<FilterItem>? = null
}
