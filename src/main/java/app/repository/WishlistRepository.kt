/*
 * Exposes its AppApiService as a public property and adds no request methods.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class WishlistRepository(val apiService: AppApiService) : BasePresenter() {}
