package com.galvanor.app252098.network.models.cart

/** A WooCommerce coupon. */
class CouponModelElement(
    val code: String? = null,
    /** fixed_cart, percent or fixed_product. */
    val discount_type: String? = null,
    val amount: String? = null,
    val description: String? = null,
    val minimum_amount: String? = null,
    val maximum_amount: String? = null,
    val individual_use: Boolean? = null,
    val exclude_sale_items: Boolean? = null,
    val free_shipping: Boolean? = null,
    val product_ids: List<Int>? = null,
    val excluded_product_ids: List<Int>? = null,
    val product_categories: List<Int>? = null,
    val excluded_product_categories: List<Int>? = null,
    val usage_limit: Int? = null,
    val usage_limit_per_user: Int? = null,
    val usage_count: Int? = null,
    /** Ids or e-mails of the customers who used it. */
    val used_by: List<String>? = null,
    /** Allowed billing e-mails; "*" stands for any text. */
    val email_restrictions: List<String>? = null,
) {
    /** The discount it gave in the cart (not in the JSON). */
    var youSaved: Double = 0.0
}
