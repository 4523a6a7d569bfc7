/*
 * Holds the coupon repository and the LiveData into which a coupon check stores its wrapped list
 * of coupons.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.ApplyCouponRepository
import com.galvanor.app252098.network.models.cart.CouponModelElement

class ApplyCouponViewModel(val repository: ApplyCouponRepository) : ViewModel() {
    val couponsLiveData = MutableLiveData<ApiResult<List<CouponModelElement>>>()
}
