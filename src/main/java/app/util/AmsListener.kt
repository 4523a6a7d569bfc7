package app.util

/** What the builder's my-apps view asks of its screen. */
interface AmsListener {
    fun clearSearch()
    fun onSearchTextChanged(text: String)
    fun onListRefreshed()
    fun openWebsite()
    fun startLogoutFlow()
    fun redirectToMain()
    fun setupGridView()
    fun setupListView()
    fun onAmsItemClick(amsItem: AmsItem)
}
