package com.galvanor.app252098.network.models.order

/** The chosen shipping method as an order sends it (a WooCommerce shipping line). */
class ShippingMethod(
    val total: String? = null,
    val method_title: String? = null,
    val method_id: String? = null,
    val instance_id: String? = null,
)
