package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BasePresenter
import app.listeners.PositionItem
import app.network.ApiResult
import app.repository.PostListRepository
import app.viewmodel.PAGE_SIZE

/** Pages of the posts at url with the filters (categories, sticky, search, order) and searchText, PAGE_SIZE a page. */
class FilterPagingSource(
    private val repository: PostListRepository,
    private val url: String,
    private val searchText: String,
    private val filters: HashMap<String, Any>,
) : PagingSource<Int, PositionItem>() {

    override fun getRefreshKey(state: PagingState<Int, PositionItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PositionItem> {
        val page = params.key ?: 1
        val query = HashMap(filters)
        if (searchText.isNotEmpty()) query["search"] = searchText
        query["page"] = page
        query["per_page"] = PAGE_SIZE
        val api = repository.apiInterface
        return when (val response = BasePresenter.safeApiCall { api.fetchPostsQuery(url, repository.buildHeaders(), query) }) {
            is ApiResult.Failure -> LoadResult.Error(Exception("Please try again later"))
            is ApiResult.Success -> LoadResult.Page(
                response.value.map { post ->
                    PositionItem().apply {
                        id = post.id.toString()
                        title = android.text.Html.fromHtml(post.title.rendered, 0).toString()
                        image = post.featured_image_src
                        date = post.date
                        url = post.link
                    }
                },
                if (page == 1) null else page - 1,
                if (response.value.size < PAGE_SIZE) null else page + 1,
            )
        }
    }
}
