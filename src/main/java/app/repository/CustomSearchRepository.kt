/*
 * Holds the AppApiService that FetchCustomSearchDataContinuation reads through apiInterface.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class CustomSearchRepository constructor(
    val apiInterface: AppApiService,
) : BasePresenter()
