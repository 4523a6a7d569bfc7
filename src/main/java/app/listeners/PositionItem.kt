package app.listeners

/** A row of the product, post and page lists. */
class PositionItem {
    var id: String = ""
    var title: String? = null
    var type: String? = null
    var image: String? = null
    var stockQuantity: Int = 0
    var showOutOfStock: Int = 0
    var currencySymbol: String? = null
    var price: String = ""
    var salePrice: String = ""
    /** The stock label. */
    var priceLabel: String = ""
    var isVariable: Boolean = false
    var discountEnabled: Boolean = false
    var discountPercentage: String = ""
    var discountBgColour: String = ""
    var discountTextColour: String = ""
    var showDiscountPercentage: Int = 0
    var featured: Boolean = false
    var variations: List<*>? = null
    var ratingCount: Int = 0
    var averageRating: String = ""
    var onSale: Boolean = false
    var selectedByDefault: Boolean = false
    var centerCrop: Boolean = false
    var imageShape: String = ""
    var imageRatio: String = ""
    var inCart: Boolean = false
    var cartQuantity: Int = 0
}
