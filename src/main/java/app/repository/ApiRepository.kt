package app.repository

import app.base.BasePresenter
import app.network.AppApiService

/**
 * Same shape as the other repositories: api plus whatever BasePresenter supplies.
 * Adds no requests of its own and only exposes the service and inherited helpers.
 */
class ApiRepository (
    val api: AppApiService
) : BasePresenter()
