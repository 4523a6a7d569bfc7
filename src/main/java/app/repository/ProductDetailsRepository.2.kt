package app.repository

import ca.BasePresenter
import app.network.AppApiService

class ProductDetailsRepository (
    private val apiInterface: AppApiService
) : BasePresenter() {
    /**
     * Shared by the related and rewards calls, which reach the service here.
     */
    val api: AppApiService
        get() = apiInterface

}
