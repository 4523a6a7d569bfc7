package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.cart.CouponModelElement
import com.galvanor.app252098.network.models.shipping.Coupons

/**
 * Holds coupon screen state only and makes no network calls. Every field is a main-thread LiveData
 * except appliedCoupons, a plain list that can be replaced wholesale.
 */
class CouponViewModel : ViewModel() {

    var appliedCoupons = ArrayList<CouponModelElement>()
    @JvmField
    val coupons = MutableLiveData<MutableList<Coupons>>()
    @JvmField
    val couponItems = MutableLiveData<ArrayList<CouponModelElement>>()
    @JvmField
    val cartItems = MutableLiveData<ArrayList<CartProductItem>>()
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    val couponApplied = MutableLiveData<Boolean>()
    val couponMessage = MutableLiveData<String>()
    @JvmField
    val subtotal = MutableLiveData<Float>()

    val isEmpty = MutableLiveData<Boolean>()
    val discount = MutableLiveData<Float>()

    /** What the redeemed points take off the cart ("0" or none: no points redeemed). */
    @JvmField
    val rewardsAmount = MutableLiveData<String>()

    /**
     * Uses setValue, so call it only from the main thread.
     */
    fun markCouponApplied() {
        couponApplied.value = true
    }

    /** Checkout: the shipping is settled, so the additional fields go on to payment. */
    val shippingSelected = MutableLiveData<Boolean>()

}
