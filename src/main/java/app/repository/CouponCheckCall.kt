package app.repository

class CouponCheckCall(
    private val repository: ApplyCouponRepository,
    private val url: String,
) {
    /**
     * No body is sent, so any coupon data has to travel inside url.
     */
    suspend operator fun invoke() =
        repository.api.checkCoupon(
            url = url,
            headers = repository.buildHeaders()
        )
}
