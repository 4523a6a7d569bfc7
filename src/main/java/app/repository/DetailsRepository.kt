package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Details Repository
internal class DetailsRepository(val apiInterface: AppApiService) : BasePresenter()
