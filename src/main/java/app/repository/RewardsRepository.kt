package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Rewards Repository
class RewardsRepository(val api: AppApiService) : BasePresenter()
