package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Post List Repository
class PostListRepository(val apiInterface: AppApiService) : BasePresenter()
