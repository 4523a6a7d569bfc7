/*
 * Exposes orders as a paged flow of 25-item pages, narrowed by keyword, filters and sortOrder. All
 * of these are read each time a FilteredPagesPagingSource is built.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.common.PagingListener
import app.repository.MyOrdersRepository
import com.galvanor.app252098.network.models.order.CreateOrderResponse
import kotlinx.coroutines.flow.Flow

class FilteredPagesViewModel(private val repository: MyOrdersRepository) : ViewModel() {

    var keyword = ""
    /**
     * The same map instance goes to every new source, so edits made in place reach the next
     * refresh.
     */
    val filters = HashMap<String, Any>()
    var sortOrder = ""
    private var loader: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Must be assigned before the flow is first collected, because the factory reads it for each
     * new source; an unset value throws.
     */
    lateinit var listener: PagingListener

    val pagingFlow: Flow<PagingData<CreateOrderResponse>> = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = {
            FilteredPagesPagingSource(
                repository,
                keyword,
                filters,
                sortOrder,
                listener
            )
        }
    ).flow.cachedIn(viewModelScope)

}
