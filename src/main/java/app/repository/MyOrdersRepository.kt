/*
 * Holds the AppApiService that MyOrdersGetOrderDetailsContinuation reads as api.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class MyOrdersRepository constructor(
    val api: AppApiService,
) : BasePresenter()
