/*
 * Holds the AppApiService that the review continuations read as apiInterface.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class ReviewsRepository constructor(
    val apiInterface: AppApiService,
) : BasePresenter()
