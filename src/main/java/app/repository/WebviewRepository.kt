/*
 * Keeps the injected service private and hands it out only through the read-only api getter.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class WebviewRepository (
    private val apiInterface: AppApiService,
) : BasePresenter() {
    val api: AppApiService
        get() = apiInterface
}
