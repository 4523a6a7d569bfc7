/*
 * Requests reward discounts: invoke sends the EffectiveRewardsDiscountModel to the endpoint
 * through the repository's api with default headers and returns the discount list. As an
 * implementation of the suspend function type, an instance can stand in for a suspend lambda.
 */
package app.repository

import com.galvanor.app252098.network.models.rewards.EffectiveRewardsDiscountModel

/** Suspend body of `getEffectiveDiscount` in [RewardsRepository]. */
internal class GetEffectiveDiscountContinuation(
    private val repository: RewardsRepository,
    private val endpoint: String,
    private val model: EffectiveRewardsDiscountModel,
): suspend () -> List<com.galvanor.app252098.network.models.rewards.RewardDiscountModel> {
    override suspend fun invoke(): List<com.galvanor.app252098.network.models.rewards.RewardDiscountModel> {
        val api = repository.api
        return api.fetchRewardDiscounts(endpoint, repository.buildHeaders(), model)
    }
}
