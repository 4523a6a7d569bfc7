package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BasePresenter
import app.common.PagingListener
import app.network.ApiResult
import app.repository.MyOrdersRepository
import com.galvanor.app252098.network.models.order.CreateOrderResponse

/**
 * Pages of the orders at keyword (the orders URL) with filters, 25 a page; sortOrder is the
 * authorization value sent with each request.
 */
class FilteredPagesPagingSource(
    private val repository: MyOrdersRepository,
    private val keyword: String,
    private val filters: HashMap<String, Any>,
    private val sortOrder: String,
    private val listener: PagingListener,
) : PagingSource<Int, CreateOrderResponse>() {

    private companion object {
        /** Fixed, so that page n always starts after the first (n - 1) * 25 orders. */
        const val ORDERS_PER_PAGE = 25
    }

    override fun getRefreshKey(state: PagingState<Int, CreateOrderResponse>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreateOrderResponse> {
        val page = params.key ?: 1
        val query = HashMap(filters)
        query["page"] = page
        query["per_page"] = ORDERS_PER_PAGE
        val response = BasePresenter.safeApiCall {
            repository.api.fetchOrders(keyword, repository.buildHeaders(sortOrder), query)
        }
        return when (response) {
            is ApiResult.Failure -> LoadResult.Error(Exception("Please try again later"))
            is ApiResult.Success -> {
                if (page == 1) listener.showNoOrders(response.value.isEmpty())
                listener.onLoaded()
                LoadResult.Page(
                    response.value,
                    if (page == 1) null else page - 1,
                    if (response.value.size < ORDERS_PER_PAGE) null else page + 1,
                )
            }
        }
    }
}
