package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Content Repository
class ContentRepository(val api: AppApiService) : BasePresenter()
