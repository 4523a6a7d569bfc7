/*
 * Fetches rewards for productId and stores the safeApiCall result in rewardsResult.
 */
package app.viewmodel

import app.repository.ProductRewardsCall
import app.base.BasePresenter

suspend fun ProductDetailsViewModel.PointsAndRewardsFetch(productId: String) {
    rewardsResult.value = BasePresenter.safeApiCall(ProductRewardsCall(repository, productId))
}
