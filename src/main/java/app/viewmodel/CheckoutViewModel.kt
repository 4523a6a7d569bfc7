/*
 * Exposes checkout posts as a paged flow built from CheckoutPagingSource and cached in
 * viewModelScope, so collectors share the pages already loaded.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.listing.CheckoutPagingSource
import app.repository.CustomSearchRepository
import com.galvanor.app252098.network.models.postsData.PostsDataItem
import kotlinx.coroutines.flow.Flow

class CheckoutViewModel(
    val repository: CustomSearchRepository
) : ViewModel() {

    /**
     * keyword and params are read only when the factory builds a new paging source, so changes
     * apply after the next refresh.
     */
    var keyword = ""
    var params = HashMap<String, Any>()

    val pagingFlow: Flow<PagingData<PostsDataItem>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = { CheckoutPagingSource(repository, keyword, params) }
    ).flow.cachedIn(viewModelScope)

}
