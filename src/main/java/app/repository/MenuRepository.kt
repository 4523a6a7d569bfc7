/*
 * Loads the custom menu for a language and token; run passes any exception straight to the caller.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class MenuRepository(val api: AppApiService) : BasePresenter() {

    suspend fun getMenuData(languageCode: String, accessToken: String) = run {
        api.fetchCustomMenu(languageCode, buildHeaders(), accessToken)
    }
}
