/*
 * Requests the effective rewards discount for a model at a URL through safeApiCall. The result
 * goes to the rewards view model's discountsLive, so callers must run on the main thread.
 */
package app.viewmodel

import app.repository.GetEffectiveDiscountContinuation
import app.base.BasePresenter
import com.galvanor.app252098.network.models.rewards.EffectiveRewardsDiscountModel

suspend fun effectiveDiscountLoader(
    viewModel: RewardsViewModel,
    url: String,
    requestData: EffectiveRewardsDiscountModel
) {
    viewModel.discountsLive.value = BasePresenter.safeApiCall(
        GetEffectiveDiscountContinuation(
            viewModel.repository, url, requestData
        )
    )
}
