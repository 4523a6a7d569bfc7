package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.pageDetailResponse.PageDetailResponse
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponseItem

// Details Repository
class DetailsRepository(val apiInterface: AppApiService) : BasePresenter() {
    suspend fun getPageDetails(endpoint: String, id: String, title: String) =
        safeCall { GetPageDetailsContinuation(this, endpoint, id, title)() as PageDetailResponse }

    /** The one post at endpoint, a custom API's detail URL. */
    suspend fun getCustomApiDetails(endpoint: String) =
        safeCall { GetCustomApiDataContinuation(this, endpoint)() as PostDetailResponseItem }
}
