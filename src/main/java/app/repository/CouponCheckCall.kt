/*
 * Fetches the coupon list from url as a suspending call; headers are built without a token, unlike
 * the profile calls.
 */
package app.repository

import com.galvanor.app252098.network.models.cart.CouponModelElement

class CouponCheckCall(
    private val repository: ApplyCouponRepository,
    private val url: String,
) : suspend () -> List<CouponModelElement> {
    override suspend fun invoke() =
        repository.api.fetchCoupons(
            url = url,
            headers = repository.buildHeaders()
        )
}
