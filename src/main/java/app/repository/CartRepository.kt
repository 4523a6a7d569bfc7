/*
 * Fetches countries and rewards via AppApiService with the caller's token and BasePresenter
 * headers; run adds no error handling, so exceptions reach callers.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class CartRepository(val apiInterface: AppApiService) : BasePresenter() {

    suspend fun getAllCountries(accessToken: String) = run {
        apiInterface.fetchCountries(accessToken, buildHeaders())
    }

    suspend fun getRewardsAndPoints(accessToken: String) = run {
        apiInterface.fetchRewards(accessToken, buildHeaders())
    }
}
