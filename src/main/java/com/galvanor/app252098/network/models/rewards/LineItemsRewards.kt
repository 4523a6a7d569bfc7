package com.galvanor.app252098.network.models.rewards

/** A cart line as the points-discount request sends it. */
class LineItemsRewards {
    var product_id: String = ""
    var quantity: Int = 0
}
