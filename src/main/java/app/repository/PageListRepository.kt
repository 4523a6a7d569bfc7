/*
 * Holds the AppApiService that GetPaginatedPagesContinuation reads as api.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class PageListRepository constructor(
    val api: AppApiService,
) : BasePresenter()
