package app.repository

import ca.BasePresenter
import app.network.AppApiService

/**
 * Same shape as the other repositories: api plus whatever BasePresenter supplies.
 */
class ApiRepository (
    val api: AppApiService
) : BasePresenter()
