package app.listeners

/** The callbacks of the post and product list view (AMSPostListView). */
interface PostListListener {
    fun onItemSelected(item: PositionItem) {}
    fun onItemDeselected(item: PositionItem) {}
    fun onItemClicked(item: PositionItem) {}
    fun onActionClicked() {}
    fun onRefresh() {}
    fun onLoadStarted() {}
    fun onLoadFinished() {}
    fun onQueryChanged(query: String) {}
}
