package com.galvanor.app252098.network.models.defaultData

/** The store's API endpoints, each an absolute URL. */
class ApiVersionInfo(
    // account
    val api_ams_wc_login: ApiEndpoint? = null,
    val api_ams_wc_register: ApiEndpoint? = null,
    val api_ams_wc_verify_user: ApiEndpoint? = null,
    val api_ams_wc_get_user_auth_cookies: ApiEndpoint? = null,
    val api_ams_wc_get_user_profile: ApiAmsWcGetUserProfile? = null,
    val api_ams_wc_post_user_profile_change_password: ApiAmsWcPostUserProfileChangePassword? = null,
    val api_ams_wc_post_send_password_reset_link: ApiEndpoint? = null,
    val api_ams_wc_delete_user: ApiEndpoint? = null,
    // settings and home
    val api_ams_wc_get_all_settings: ApiEndpoint? = null,
    val api_ams_wc_get_countries: ApiAmsWcGetCountries? = null,
    val api_ams_wc_get_async_dashboard: ApiEndpoint? = null,
    // catalogue
    val api_ams_wc_get_products: ApiEndpoint? = null,
    val api_ams_wc_get_search_products: ApiAmsWcGetSearchProducts? = null,
    val api_ams_wc_get_product_details: ApiEndpoint? = null,
    val api_ams_wc_get_product_attributes_and_terms: ApiAmsWcGetProductAttributesAndTerms? = null,
    val api_ams_wc_get_all_categories: ApiAmsWcGetAllCategories? = null,
    // reviews
    val api_ams_wc_get_product_reviews: ApiEndpoint? = null,
    val api_ams_wc_get_product_reviews_star_ratings: ApiEndpoint? = null,
    val api_ams_wc_post_product_reviews: ApiEndpoint? = null,
    // points and rewards
    val api_ams_wc_get_pr_settings: ApiEndpoint? = null,
    val api_ams_wc_get_pr_effective_discount: ApiEndpoint? = null,
    // checkout and orders
    val api_ams_wc_get_coupon: ApiAmsWcGetCoupon? = null,
    val api_ams_wc_get_applicable_shipping_method: ApiEndpoint? = null,
    /** The enabled payment gateways (PaymentMethodResponse list). */
    val api_ams_wc_get_payment_methods: ApiEndpoint? = null,
    /** The additional checkout fields (CheckoutFieldData), asked for by the address summary. */
    val api_ams_wc_get_checkout_fields: ApiEndpoint? = null,
    val api_ams_wc_post_create_order: ApiEndpoint? = null,
    val api_ams_wc_post_create_guest_order: ApiEndpoint? = null,
    val api_ams_wc_get_order_details: ApiEndpoint? = null,
    val api_ams_wc_get_orders: ApiEndpoint? = null,
    // content
    val api_ams_wc_get_pages: ApiEndpoint? = null,
    val api_ams_wc_get_blogs: ApiEndpoint? = null,
    val api_ams_wc_get_custom_posts: ApiAmsWcGetCustomPosts? = null,
    val api_ams_wc_get_all_blog_categories: ApiAmsWcGetAllBlogCategories? = null,
    /** The store's navigation menus (CustomMenu), by ?menu_name=. */
    val api_ams_wc_get_custom_menu: ApiEndpoint? = null,
)

open class ApiEndpoint(val apiUrl: String? = null)

// Entries that callers name by type.
class ApiAmsWcGetUserProfile : ApiEndpoint()
class ApiAmsWcPostUserProfileChangePassword : ApiEndpoint()
class ApiAmsWcGetCountries : ApiEndpoint()
class ApiAmsWcGetSearchProducts : ApiEndpoint()
class ApiAmsWcGetProductAttributesAndTerms : ApiEndpoint()
class ApiAmsWcGetAllCategories : ApiEndpoint()
class ApiAmsWcGetCoupon : ApiEndpoint()
class ApiAmsWcGetCustomPosts : ApiEndpoint()
class ApiAmsWcGetAllBlogCategories : ApiEndpoint()
