package com.galvanor.app252098.network.models.asyncDashboard

import com.galvanor.app252098.network.models.defaultData.ColorObject

/** The home screen's sections (GET get_async_dashboard). */
class DashboardData : ArrayList<DashboardDataItem>()

/**
 * One home section. style.view_type picks the layout; value holds its products, posts, pages,
 * categories, or for banner and web_view one item with image_src or target_url.
 */
class DashboardDataItem(
    /** 1 shows the section. */
    val enable: Int = 0,
    /** Sort key, a whole number as text. */
    val position: String = "0",
    val label: String? = null,
    /** Under prod_1xn: "recently_viewed_products" or "cart". */
    val item_type: String? = null,
    val value: ArrayList<Value>? = null,
    val style: Style = Style(),
)

/**
 * Colours come as a hex string and an optional builder colour object; the object wins when it is
 * present.
 */
class Style(
    /**
     * home_header, banner, web_view, prod_1_2, prod_1xn, prod_2x2, prod_4x1, cate_2xn, blog_1xn,
     * blog_2x2, blog_cat_2x2, blog_banner or page_nx1.
     */
    val view_type: String? = null,
    val section_bg_color: String? = null,
    val section_bg_color_object: ColorObject? = null,
    val section_heading_color: String? = null,
    val section_heading_color_object: ColorObject? = null,
    val section_button_color: String? = null,
    val section_button_color_object: ColorObject? = null,
    val section_button_text_color: String? = null,
    val section_button_text_color_object: ColorObject? = null,
    val main_banner_text: String? = null,
    /** e.g. "14px". */
    val main_banner_font_size: String = "",
    val main_banner_font_name: String? = null,
    val main_banner_font_color: String? = null,
    val main_banner_font_color_object: ColorObject? = null,
    val main_banner_solid_color: String? = null,
    val main_banner_solid_color_object: ColorObject? = null,
    val product_categories_columns: Int = 2,
    /** 1 is an image wall, 2 a name wall. */
    val product_categories_type: Int? = null,
    val product_categories_shape: String? = null,
    val show_product_category_name: Int? = null,
    val categories_text_font_color: String? = null,
    val categories_text_font_color_object: ColorObject? = null,
    val categories_solid_text_color: String? = null,
    val categories_solid_text_color_object: ColorObject? = null,
    val categories_solid_bg_color: String? = null,
    val categories_solid_bg_color_object: ColorObject? = null,
    val blog_categories_columns: Int = 2,
    val blog_categories_shape: String? = null,
    val blog_categories_text_color: String? = null,
    val blog_categories_text_color_object: ColorObject? = null,
    val blog_categories_bg_color: String? = null,
    val blog_categories_bg_color_object: ColorObject? = null,
)
