package app.repository

import base.BasePresenter
import app.network.AppApiService

/**
 * Both calls pass the token before the headers, so the service signatures must keep that order.
 */
class CartRepository(val apiInterface: AppApiService) : BasePresenter() {

    suspend fun getAllCountries(accessToken: String) = safeCall {
        apiInterface.getAllCountries(accessToken, buildHeaders())
    }

    suspend fun getRewardsAndPoints(accessToken: String) = safeCall {
        apiInterface.getRewardsAndPoints(accessToken, buildHeaders())
    }
}
