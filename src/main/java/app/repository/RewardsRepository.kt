package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Rewards Repository
internal class RewardsRepository(val api: AppApiService) : BasePresenter()
