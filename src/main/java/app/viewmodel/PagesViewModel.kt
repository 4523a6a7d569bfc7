/*
 * Supplies category items as a paged flow, and on request fetches the first page into pagesData.
 * keyword and params feed both paths and are read at call time.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BasePresenter
import app.listeners.PagesListener
import app.listing.PagesPagingSource
import app.network.ApiResult
import app.repository.GetPaginatedPagesContinuation
import app.repository.PageListRepository
import com.obvomex.baselibrary.pagelist.CategoryItem
import com.galvanor.app252098.network.models.pagesData.PagesData
import kotlinx.coroutines.flow.Flow

class PagesViewModel(
    val repository: PageListRepository
) : ViewModel() {

    var keyword = ""
    var params = HashMap<String, Any>()
    val pagesData: MutableLiveData<ApiResult<PagesData?>> = MutableLiveData()
    /**
     * Must be set before the flow is collected, because each new PagesPagingSource receives it; an
     * unset value throws.
     */
    lateinit var listener: PagesListener

    val pagingFlow: Flow<PagingData<CategoryItem>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = { PagesPagingSource(repository, keyword, params, listener) }
    ).flow.cachedIn(viewModelScope)

    /** The first page of pages at keyword with params, into pagesData. */
    suspend fun getAllPagesList() {
        // The cast makes a null or non-PagesData result throw inside the lambda. Setting value
        // needs the caller on the main thread.
        pagesData.value = BasePresenter.safeApiCall { GetPaginatedPagesContinuation(repository, keyword, params)() as PagesData }
    }
}
