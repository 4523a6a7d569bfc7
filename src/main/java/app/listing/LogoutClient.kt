package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.MyAppsRepository
import app.util.AmsItem
import app.util.LogoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Pages of the builder account's apps (`user/user-app`), 20 a page, filtered by the search text. */
class LogoutClient(
    private val repository: MyAppsRepository,
    private val deviceId: String,
    private val listener: LogoutListener,
    private val searchText: String,
) : PagingSource<Int, AmsItem>() {

    override fun getRefreshKey(state: PagingState<Int, AmsItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AmsItem> {
        val page = params.key ?: 1
        return try {
            val response = repository.fetchApps(
                hashMapOf("page" to page, "limit" to 20, "search" to searchText, "device_id" to deviceId)
            )
            if (response.code() == 401) {
                // The admin token is no longer valid: the screen logs out.
                withContext(Dispatchers.Main) { listener.onLoginError() }
            }
            if (!response.isSuccessful) return LoadResult.Error(HttpException(response))
            val apps = response.body()?.data.orEmpty()
            LoadResult.Page(apps, if (page == 1) null else page - 1, if (apps.size < 20) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
