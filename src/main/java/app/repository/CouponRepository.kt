/*
 * Carries an AppApiService as apiInterface on a BasePresenter base, adding nothing else.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class CouponRepository constructor(
    val apiInterface: AppApiService,
) : BasePresenter()
