/*
 * Fetches RewardsData from url through ProductDetailsRepository's API, with headers built without
 * a token.
 */
package app.repository

import com.galvanor.app252098.network.models.rewards.RewardsData

class ProductRewardsCall(
    private val repository: ProductDetailsRepository,
    private val url: String,
) : suspend () -> RewardsData {
    override suspend fun invoke() =
        repository.api.fetchRewards(
            url = url,
            headers = repository.buildHeaders()
        )
}
