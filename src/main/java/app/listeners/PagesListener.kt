package app.listeners

import com.galvanor.app252098.network.models.pagesData.PagesData

/** What a pages list hears from its paging source. */
interface PagesListener {
    /** A page of pages came in. */
    fun onPagesLoaded(pagesData: PagesData)

    fun hideLoading()

    fun onLoadError()
}
