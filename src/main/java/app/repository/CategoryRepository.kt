/*
 * Loads custom pages and blog categories via AppApiService with the caller's token and
 * BasePresenter headers, each request going through the inherited safeCall.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class CategoryRepository(val apiService: AppApiService) : BasePresenter() {

    suspend fun getCustomPageList(token: String) = safeCall {
        apiService.fetchCustomPages(token, buildHeaders())
    }

    suspend fun getAllBlogCategories(token: String) = safeCall {
        apiService.fetchBlogCategories(token, buildHeaders())
    }
}
