package app.repository

import ca.BasePresenter
import app.network.AppApiService

/**
 * Exposes api as a constructor property; the call classes use repository.api.
 */
class SplashRepository (
    val api: AppApiService,
) : BasePresenter()
