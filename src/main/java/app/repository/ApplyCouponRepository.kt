/*
 * Holds the API service that coupon calls go through, plus BasePresenter's inherited members.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class ApplyCouponRepository (
    val api: AppApiService,
) : BasePresenter()
