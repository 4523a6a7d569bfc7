/*
 * Offers two independent paged flows over FilterPagingSource, both built from the same requestUrl,
 * searchText and filters fields. Each Pager calls its factory when collection starts or after a
 * refresh, so a change to a field takes effect only with the next source.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listing.FilterPagingSource
import app.repository.PostListRepository

class ListingViewModel2(val repository: PostListRepository) : ViewModel() {

    var searchText = ""
    var filters = hashMapOf<String, Any>()
    var requestUrl = ""

    private val filterPagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = false)

    private val filterPager = Pager(
        config = filterPagingConfig,
        pagingSourceFactory = { FilterPagingSource(repository, requestUrl, searchText, filters) }
    )

    val filterFlow = filterPager.flow
        .cachedIn(viewModelScope)

    private val itemsPagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = false)

    private val itemsPager = Pager(
        config = itemsPagingConfig,
        pagingSourceFactory = { FilterPagingSource(repository, requestUrl, searchText, filters) }
    )

    /**
     * This flow has its own Pager and cache, separate from filterFlow, so refreshing one leaves
     * the other's pages as they are.
     */
    val itemsFlow = itemsPager.flow
        .cachedIn(viewModelScope)

    /** The posts at requestUrl with filters; set both before collecting. */
    fun getPostData() = filterFlow

}
