package app.repository

import com.galvanor.app252098.network.models.rewards.EffectiveRewardsDiscountModel

/** Suspend body of `getEffectiveDiscount` in [RewardsRepository]. */
internal class GetEffectiveDiscountContinuation(
    private val repository: RewardsRepository,
    private val endpoint: String,
    private val model: EffectiveRewardsDiscountModel,
) {
    /**
     * The typed discount model goes after the headers, and buildHeaders gets no token.
     */
    suspend operator fun invoke(): Any {
        val api = repository.api
        return api.getEffectiveDiscount(endpoint, repository.buildHeaders(), model)
    }
}
