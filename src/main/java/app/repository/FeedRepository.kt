package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Feed Repository
class FeedRepository(val apiInterface: AppApiService) : BasePresenter()
