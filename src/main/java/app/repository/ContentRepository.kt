package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Content Repository
class ContentRepository(val api: AppApiService) : BasePresenter()
{
    /** Posts the order body to url (the user's or the guest's create-order URL) with token as its authorization. */
    suspend fun createOrder(url: String?, body: HashMap<String, Any>, token: String) =
        safeCall { CreateOrderContinuation(this, url!!, token, body)() }
}
