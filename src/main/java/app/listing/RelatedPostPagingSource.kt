/*
 * Loads related posts page by page for the Paging library and turns each fetched post into a
 * PositionItem, skipping the one whose id equals excludedId. Page keys are numbers starting at 1.
 * Each load writes the page size and page number into queryMap, then calls the API through
 * BasePresenter.safeApiCall.
 */
package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.base.BasePresenter
import app.listeners.PositionItem
import app.network.ApiResult
import app.repository.DetailsRepository
import app.repository.RelatedPostsFetch

/*
 * A [androidx.paging.PagingSource] implementation used for related posts.
 */

class RelatedPostPagingSource(
    private val repository: DetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val excludedId: Int
) : PagingSource<Int, PositionItem>() {

    /**
     * Refresh always restarts from page 1, whatever position state holds.
     */
    override fun getRefreshKey(state: PagingState<Int, PositionItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PositionItem> {
        return try {
            val page = params.key ?: 1
            // These writes change the map object passed to the constructor, overwriting per_page
            // and page on every load.
            queryMap["per_page"] = 20
            queryMap["page"] = page
            when (val response = BasePresenter.safeApiCall(RelatedPostsFetch(repository, apiUrl, queryMap))) {
                is ApiResult.Failure -> LoadResult.Error(Exception("Please try again later"))
                is ApiResult.Success -> {
                    val list = response.value
                    val arrayList = arrayListOf<PositionItem>()
                    for (item in list) {
                        // The excluded post is dropped from the page but still counts toward
                        // list.size below, so dropping it never ends paging early.
                        if (excludedId == item.id)
                            continue
                        val entity = PositionItem()
                        entity.image = item.featured_image_src
                        entity.title = item.title.rendered
                        entity.date = item.date
                        entity.id = item.id.toString()
                        arrayList.add(entity)
                    }
                    // A short page ends paging: 13 posts on page 3 gives nextKey null, while 20
                    // posts gives 4.
                    val nextKey = if (list.isEmpty() || list.size < 20) {
                        null
                    } else {
                        page + 1
                    }
                    val prevKey = if (page == 1) null else page - 1
                    LoadResult.Page(arrayList, prevKey, nextKey)
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
