package com.galvanor.app252098.network.models.order

/** The request for an order's details. */
class GetOrderDetails {
    var order_id: String = ""
}
