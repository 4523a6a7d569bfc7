package com.galvanor.app252098.network.models.cart

import com.galvanor.app252098.network.models.asyncDashboard.Value

/** A line of the cart, kept on the device as JSON. */
class CartProductItem {
    /** The product id; 0 for a variation, which goes by variationId. */
    var id: Int = 0
    var variationId: String? = null
    var name: String = ""
    /** The formatted regular price; empty when the product is not on sale. */
    var oldPrice: String = ""
    var price: String = ""
    var quantity: String = ""
    var imageUrl: String? = null
    /** The chosen attributes as "Name: option, …". */
    var attributes: String = ""
    var points: Int = 0
    var stockStatus: String? = null
    var inStock: Boolean = false
    var stockStatusVisible: Boolean = false
    var onSale: Boolean = false
    var averageRating: String = ""
    var ratingCount: Int = 0
    /** The product or variation bought. */
    var value: Value? = null
    /** The product as the store lists it (the parent of a variation). */
    var originalProduct: Value? = null
}
