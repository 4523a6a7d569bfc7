package app.viewmodel

import app.repository.CouponCheckCall
import app.presenter.BasePresenter

/**
 * Writes the coupon check result into couponsLiveData, replacing any earlier value.
 */
internal class CheckCouponCoroutine(
    private val viewModel: ApplyCouponViewModel,
    private val couponCode: String
) {
    private val resultLiveData = viewModel.couponsLiveData

    suspend fun run() {
        resultLiveData.value = BasePresenter.safeApiCall(CouponCheckCall(viewModel.repository, couponCode))
    }
}
