package com.galvanor.app252098.network.models.order

/** A product line of an order; total is the line's price. */
class LineItem(
    val name: String? = null,
    val quantity: Int = 0,
    val total: String? = null,
    val image: Image? = null,
) {
    class Image(val src: String? = null)
}
