package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BasePresenter
import app.extensions.toDisplayText
import app.listeners.PagesListener
import app.network.ApiResult
import app.repository.GetPaginatedPagesContinuation
import app.repository.PageListRepository
import app.viewmodel.PAGE_SIZE
import com.galvanor.app252098.network.models.pagesData.PagesData
import com.obvomex.baselibrary.pagelist.CategoryItem

/** Pages of the store's pages at keyword with params (search), PAGE_SIZE a page, as page-list rows; listener hears each. */
class PagesPagingSource(
    private val repository: PageListRepository,
    private val keyword: String,
    private val params: HashMap<String, Any>,
    private val listener: PagesListener,
) : PagingSource<Int, CategoryItem>() {

    override fun getRefreshKey(state: PagingState<Int, CategoryItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CategoryItem> {
        val page = params.key ?: 1
        val query = HashMap(this.params)
        query["page"] = page
        query["per_page"] = PAGE_SIZE
        val response = BasePresenter.safeApiCall { GetPaginatedPagesContinuation(repository, keyword, query)() as PagesData }
        listener.hideLoading()
        return when (response) {
            is ApiResult.Failure -> {
                listener.onLoadError()
                LoadResult.Error(Exception("Please try again later"))
            }
            is ApiResult.Success -> {
                listener.onPagesLoaded(response.value)
                val rows = response.value.map { CategoryItem(id = it.id.toString(), title = it.title?.rendered.toDisplayText(), parent = it.parent.toString()) }
                LoadResult.Page(rows, if (page == 1) null else page - 1, if (response.value.size < PAGE_SIZE) null else page + 1)
            }
        }
    }
}
