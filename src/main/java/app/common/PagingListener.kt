package app.common

/** What a paged list of orders hears from its paging source. */
interface PagingListener {
    fun onEmptyClick()

    /** The first page came back empty (true) or not (false). */
    fun showNoOrders(show: Boolean)

    fun onLoaded()
}
