package app.repository

import base.BasePresenter
import app.network.AppApiService

/**
 * Adds no requests of its own and only exposes the service and inherited helpers.
 */
class ApiRepository(val apiInterface: AppApiService) : BasePresenter()
