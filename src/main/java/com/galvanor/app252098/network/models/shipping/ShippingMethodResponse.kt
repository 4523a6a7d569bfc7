package com.galvanor.app252098.network.models.shipping

/** A shipping method that serves the address; cost and tax are decimal strings. */
class ShippingMethodResponse(
    val id: String? = null,
    val method_id: String? = null,
    val title: String? = null,
    val cost: String = "",
    val tax: String = "",
) {
    /** Whether the list shows it selected (not in the JSON). */
    var checked: Boolean = false
}
