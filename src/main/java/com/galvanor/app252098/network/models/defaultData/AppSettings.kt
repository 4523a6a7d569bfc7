package com.galvanor.app252098.network.models.defaultData

/** Behaviour switches from the app builder; the Int flags are 1 for on and 0 for off. */
class AppSettings(
    val general_settings: GeneralSettings? = null,
    val post_settings: PostSettings? = null,
    val product_settings: ProductSettings? = null,
    val cms_settings: CmsSettings? = null,
    val checkout_settings: CheckoutSettings? = null,
    val app_social_links: AppSocialLinks? = null,
)

class GeneralSettings(
    val is_login_first_screen: Int? = null,
    val guest_browsing_allowed_bool: Int? = null,
    val disable_login_signup_module: Int? = null,
    val social_login_google_allowed_bool: Int? = null,
    val social_login_fb_allowed_bool: Int? = null,
    val enable_login_with_email: Int? = null,
    val website_terms_conditions_page_url: String? = null,
)

class PostSettings(
    val enable_web_view_interface_bool: Int? = null,
    val enable_post_search: Int? = null,
    val show_publish_date_for_listing: Int? = null,
    val show_publish_date: Int? = null,
    val show_author: Int? = null,
    val show_categories: Int? = null,
    val show_tags: Int? = null,
    val show_related_posts: Int? = null,
    /** "grid" or "list". */
    val posts_view_style: String? = null,
)

class ProductSettings(
    val enable_web_view_interface_bool: Int? = null,
    val enable_cart_badge: Int? = null,
    val enable_discount_badge: Int? = null,
    val show_discount_percentage_bool: Int? = null,
    val show_out_of_stock_bool: Int? = null,
    val show_add_to_cart_on_listing_page: Int? = null,
    val show_center_crop_images_on_listing_page: Int? = null,
    val show_center_crop_images_on_detail_page: Int? = null,
    val fit_image_horizontally: Int? = null,
    val show_additional_information_bool: Int? = null,
    val show_additional_information_as_list_on_detail_page: Int? = null,
    val show_images_in_gallery: Int? = null,
    val show_images_as_thumbnails_in_gallery: Int? = null,
    val show_related_products_bool: Int? = null,
    val show_product_search_bool: Int? = null,
    val discount_badge_bg_colour: String? = null,
    val discount_badge_text_colour: String? = null,
    val discount_badge_bg_colour_object: ColorObject? = null,
    val discount_badge_text_colour_object: ColorObject? = null,
    /** A ConstraintLayout ratio such as "1:1". */
    val image_ratio_on_listing_page: String? = null,
    val image_shape_on_listing_page: String? = null,
    val image_ratio_on_detail_page: String? = null,
    /** "default" shows the product's related_ids; "featured" and other values search. */
    val filter_related_products_by_on_detail_page: String? = null,
)

class CmsSettings(val enable_web_view_interface_bool: Int? = null)

class CheckoutSettings(
    val show_update_profile_toogle_on_checkout: Int? = null,
    val show_payment_methods_screen_bool: Int? = null,
)

class AppSocialLinks(
    val facebook: String? = null,
    val google: String? = null,
    val linkedin: String? = null,
    val instagram: String? = null,
    val twitter: String? = null,
    val pintrest: String? = null,
    val youtube: String? = null,
    val tumblr: String? = null,
)
