package com.galvanor.app252098.network.models.shipping

/** A coupon as an order or a shipping-method request sends it. */
class Coupons {
    var code: String = ""
    var amount: String = ""
}
