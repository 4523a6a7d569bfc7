/*
 * Backs a paged product list. The repository, query, filters, default data, listener and showAll
 * feed each ProductPagingSource that the Pager creates, and the resulting flow is cached in
 * viewModelScope so it survives collector restarts. Filter list and raw response results are
 * exposed as LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.lifecycle.viewModelScope
import app.listing.ProductPagingSource
import app.network.ApiResult
import app.repository.ProductListRepository
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.filterSort.FilterResponse
import app.callbacks.ListStateHolder
import okhttp3.ResponseBody

class ProductListViewModel(
    val repository: ProductListRepository,

    ) : ViewModel() {

    // pagination
    var defaultData: DefaultData? = null
    lateinit var listener: ListStateHolder
    var showAll: Boolean = false
    var categoryId = ""
    var query = ""
    var filters = HashMap<String, Any>()

    /**
     * The factory reads these fields each time it builds a new paging source. defaultData and
     * listener must be set before the flow is first collected, or !! and lateinit throw. With a
     * page size of 20, each load asks for 20 items.
     */
    val productFlow = Pager(PagingConfig(pageSize = 20)){
        ProductPagingSource(
            repository,
            query,
            filters, defaultData!!,
            listener,
            showAll
        )
    }.flow.cachedIn(viewModelScope)

    val filterListLiveData = MutableLiveData<ApiResult<List<FilterResponse>>>()


    val responseLiveData = MutableLiveData<ApiResult<ResponseBody>>()



}
