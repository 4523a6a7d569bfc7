package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Post List Repository
internal class PostListRepository(val apiInterface: AppApiService) : BasePresenter()
