package app.viewmodel

/** Items a page in the paged lists (posts, pages, reviews). */
const val PAGE_SIZE = 20
