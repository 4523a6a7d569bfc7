/*
 * Holds an AppApiService in a public property and declares no requests of its own.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class OrderRepository(val apiService: AppApiService) : BasePresenter() {}
