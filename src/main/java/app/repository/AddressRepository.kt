/*
 * Exposes the injected AppApiService read-only as api, next to inherited BasePresenter members.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class AddressRepository (
    private val apiInterface: AppApiService,
) : BasePresenter() {
    val api: AppApiService
        get() = apiInterface
}
