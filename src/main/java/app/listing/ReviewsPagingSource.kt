/*
 * Loads reviews page by page for the Paging library and passes the fetched ReviewDataItem objects
 * through unchanged. Each load sets per_page to 20 and page to the requested key in queryMap, then
 * calls the API through BasePresenter.safeApiCall. A network failure becomes
 * NoConnectionException, and any other failure becomes a generic error.
 */
package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.base.BasePresenter
import app.errors.NoConnectionException
import app.network.ApiResult
import app.repository.GetAllReviewsContinuation
import app.repository.ReviewsRepository
import com.galvanor.app252098.network.models.reviews.ReviewDataItem

class ReviewsPagingSource(
    private val repository: ReviewsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
) : PagingSource<Int, ReviewDataItem>() {

    /**
     * Refresh always restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ReviewDataItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReviewDataItem> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page
            when (val response = BasePresenter.safeApiCall(GetAllReviewsContinuation(repository, apiUrl, queryMap))) {
                is ApiResult.Failure -> {
                    when {
                        response.isNetworkError -> LoadResult.Error(NoConnectionException())
                        else -> LoadResult.Error(Exception("Please try again later"))
                    }
                }
                is ApiResult.Success -> {
                    val list = response.value
                    // Copies the response into a new ArrayList that the returned page holds.
                    val arrayList = arrayListOf<ReviewDataItem>().apply {
                        addAll(list)
                    }
                    // Fewer than 20 reviews marks the last page. A full page of 20 requests page +
                    // 1, even if that next page turns out to be empty.
                    val nextKey = if (list.isEmpty() || list.size < 20)
                        null
                    else
                        page + 1
                    val prevKey = if (page == 1) null else page - 1
                    LoadResult.Page(arrayList, prevKey, nextKey)
                }
            }
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
