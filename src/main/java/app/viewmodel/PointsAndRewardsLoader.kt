/*
 * Fetches rewards and points for a path from the repository through safeApiCall into the view
 * model's rewardsLive.
 */
package app.viewmodel

import app.repository.getRewardsAndPoints
import app.base.BasePresenter

suspend fun pointsAndRewardsLoader(
    viewModel: RewardsViewModel,
    path: String
) {
    viewModel.rewardsLive.value = BasePresenter.safeApiCall(
        { viewModel.repository.getRewardsAndPoints(path) }
    )
}
