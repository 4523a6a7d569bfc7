package com.galvanor.app252098.network.models.order

/** A cart line as an order or a shipping-method request sends it. */
class ProductItems {
    var product_id: String = ""
    var quantity: Int = 0
}
