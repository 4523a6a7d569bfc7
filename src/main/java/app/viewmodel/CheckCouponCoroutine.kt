/*
 * Checks a coupon code through the view model's repository and stores the wrapped result in
 * couponsLiveData. start launches run in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.repository.CouponCheckCall
import app.base.BasePresenter
import kotlinx.coroutines.launch

internal class CheckCouponCoroutine(
    private val viewModel: ApplyCouponViewModel,
    private val couponCode: String
) {
    private val resultLiveData = viewModel.couponsLiveData

    suspend fun run() {
        // Setting value needs the main thread, which the default viewModelScope dispatcher
        // provides.
        resultLiveData.value = BasePresenter.safeApiCall(CouponCheckCall(viewModel.repository, couponCode))
    }

    /** Runs the check in the view model's scope. */
    fun start() {
        viewModel.viewModelScope.launch { run() }
    }
}
