package com.galvanor.app252098.network.models.order

import com.galvanor.app252098.network.models.userProfile.Billing
import com.galvanor.app252098.network.models.userProfile.Shipping

/** A WooCommerce order, as created or listed. */
class CreateOrderResponse(
    val id: Int = 0,
    /** pending, processing, on-hold, completed, cancelled, failed, … */
    val status: String? = null,
    val date_created: String? = null,
    val date_paid: String? = null,
    /** The payment gateway's id, e.g. "cod" or "bacs". */
    val payment_method: String = "",
    val payment_method_title: String? = null,
    val currency_symbol: String? = null,
    val total: String? = null,
    val shipping_total: String? = null,
    val total_tax: String? = null,
    val discount_total: String? = null,
    val line_items: List<LineItem>? = null,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val customer_note: String? = null,
    /** The page where the customer pays for the order. */
    val order_checkout_payment_url: String? = null,
    val payment_url: String? = null,
)
