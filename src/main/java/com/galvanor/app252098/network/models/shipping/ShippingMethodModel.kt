package com.galvanor.app252098.network.models.shipping

import com.galvanor.app252098.network.models.order.ProductItems
import com.galvanor.app252098.network.models.userProfile.Shipping

/** The request for the shipping methods that serve an address and cart. */
class ShippingMethodModel(
    val coupons: ArrayList<Coupons>,
    val shipping: Shipping,
    val product_lines: ArrayList<ProductItems>,
)
