package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BasePresenter
import app.network.ApiResult
import app.repository.CustomSearchRepository
import app.repository.FetchCustomSearchDataContinuation
import app.viewmodel.PAGE_SIZE
import com.galvanor.app252098.network.models.postsData.PostsData
import com.galvanor.app252098.network.models.postsData.PostsDataItem

/** Pages of the posts at keyword (a custom post type's URL) with params (search, order), PAGE_SIZE a page. */
class CheckoutPagingSource(
    private val repository: CustomSearchRepository,
    private val keyword: String,
    private val params: HashMap<String, Any>,
) : PagingSource<Int, PostsDataItem>() {

    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        val page = params.key ?: 1
        val query = HashMap(this.params)
        query["page"] = page
        query["per_page"] = PAGE_SIZE
        return when (val response = BasePresenter.safeApiCall { FetchCustomSearchDataContinuation(repository, keyword, query)() as PostsData }) {
            is ApiResult.Failure -> LoadResult.Error(Exception("Please try again later"))
            is ApiResult.Success -> LoadResult.Page(
                response.value,
                if (page == 1) null else page - 1,
                if (response.value.size < PAGE_SIZE) null else page + 1,
            )
        }
    }
}
