package com.galvanor.app252098.network.models.asyncDashboard

/**
 * An item of the store: a WooCommerce product (or variation), or a WordPress post, page or
 * category, or a banner or web view entry of the home screen. Each kind fills its own fields.
 */
class Value(
    var id: Int = 0,
    /** The variable product of a variation. */
    var parent_id: Int? = null,
    /** Parent page or category. */
    val parent: Int = 0,
    /** Product type: "simple", "variable", "external", … */
    val type: String = "",
    /** "publish" for a product on sale in the store. */
    val status: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val permalink: String? = null,
    val link: String? = null,
    val title: Title = Title(),
    val date: String? = null,
    val featured_image_src: String? = null,
    /** A category's image. */
    val image: Image? = null,
    /** A banner's image. */
    val image_src: String? = null,
    /** A banner's or web view's URL. */
    val target_url: String? = null,
    val external_url: String = "",
    val button_text: String? = null,
    val images: List<Image>? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val on_sale: Boolean = false,
    /** true, 1 or "1" when the product can be bought. */
    val purchasable: Any? = null,
    /** "instock", "outofstock" or "onbackorder". */
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val sold_individually: Boolean = false,
    val virtual: Boolean? = false,
    val featured: Boolean = false,
    val short_description: String = "",
    val description: String = "",
    val sku: String? = null,
    val average_rating: String? = null,
    val rating_count: Int = 0,
    val attributes: List<Attribute>? = null,
    val default_attributes: List<DefaultAttribute>? = null,
    /** Ids of the variations of a variable product. */
    val variations: List<Int>? = null,
    val ams_default_variation_id: Int = 0,
    val ams_product_discount_percentage: Double? = null,
    val categories: List<Category>? = null,
    val related_ids: List<Int> = emptyList(),
    val meta_data: List<MetaData>? = null,
)

class Title(val rendered: String = "")

class Image(
    val src: String = "",
    val medium: String? = null,
    val thumbnail: String? = null,
) {
    /** Gallery selection (not in the JSON). */
    var isSelected: Boolean = false
}

class Attribute(
    /** Shown with toString(). */
    val name: Any? = null,
    val options: List<Any> = emptyList(),
    val visible: Boolean = false,
    /** true when the attribute selects a variation. */
    val variation: Boolean = false,
    /** A variation's own value of the attribute. */
    val option: String? = null,
) {
    /** The option the user picked (not in the JSON). */
    @JvmField
    var defaultSelectedValue: String? = null

    fun setDefaultSelectedValue(value: String?) {
        defaultSelectedValue = value
    }
}

class DefaultAttribute(val name: String? = null, val option: String? = null)

class Category(val id: Int = 0, val name: String? = null)

/** e.g. key "_wc_points_earned". */
class MetaData(val key: String = "", val value: Any? = null)
