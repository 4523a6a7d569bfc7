/*
 * Acts as a lifecycle Observer: each emitted value is cast to a list of coupon elements, and every
 * free-shipping one is copied, with its amount and code, as a Coupons into the given list.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.galvanor.app252098.network.models.cart.CouponModelElement
import com.galvanor.app252098.network.models.shipping.Coupons

class CouponFilterObserver(private val coupon: ArrayList<Coupons>) : Observer<Any> {
    override fun onChanged(t: Any) {
        val couponsList = t as ArrayList<*>
        val size = couponsList.size

        for (i in 0..size - 1) {
            val isFreeShipping = (couponsList[i] as CouponModelElement).free_shipping
            // A null flag, amount or code throws here, and entries are only appended, never
            // cleared.
            if (isFreeShipping!!) {
                val coupons = Coupons()
                coupons.amount = (couponsList[i] as CouponModelElement).amount!!
                coupons.code = (couponsList[i] as CouponModelElement).code!!
                coupon.add(coupons)
            }
        }
    }
}
