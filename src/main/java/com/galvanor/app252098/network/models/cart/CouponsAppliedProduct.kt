package com.galvanor.app252098.network.models.cart

import com.galvanor.app252098.network.models.asyncDashboard.Value

/**
 * A cart line while coupons are applied: basePrice is the line's price before discounts, coupons
 * the coupons that apply to it. A line that is not eligible takes no coupon.
 */
class CouponsAppliedProduct(
    val product: Value,
    val quantity: Int,
    val basePrice: Double,
    val isEligible: Boolean,
) {
    val onSale: Boolean = product.on_sale
    var discountedPrice: Double = 0.0
    val coupons = ArrayList<CouponProperties>()

    fun addCoupons(code: String, type: String, amount: String, description: String) {
        if (isEligible && coupons.none { it.code == code }) {
            coupons.add(CouponProperties(code, type, amount, description))
        }
    }

    fun removeCoupons(code: String) {
        coupons.removeAll { it.code == code }
    }

    fun removeAllCoupons() {
        coupons.clear()
    }

    /** A coupon on the line; amount is its rate at first and the money saved once worked out. */
    class CouponProperties(val code: String, val type: String, var amount: String, val description: String)
}
