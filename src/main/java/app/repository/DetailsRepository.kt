package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Details Repository
class DetailsRepository(val apiInterface: AppApiService) : BasePresenter() {
    suspend fun getPageDetails(endpoint: String, id: String, title: String) = safeCall(GetPageDetailsContinuation(this, endpoint, id, title))
}
