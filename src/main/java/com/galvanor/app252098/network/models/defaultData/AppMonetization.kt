package com.galvanor.app252098.network.models.defaultData

/**
 * Ad settings. implementation_version "1" (or none) uses the per-screen banners under android;
 * later versions use app_monetization_data.
 */
class AppMonetization(
    val implementation_version: String? = null,
    val app_monetization_data: List<AppMonetizationDataItem>? = null,
    val android: AndroidAds? = null,
)

/** type is e.g. "app_open"; ad_status "active" turns it on; ad_position is a number as text. */
class AppMonetizationDataItem(
    val ad_status: String? = null,
    val type: String? = null,
    val android_ad_unit_id: String? = null,
    val ad_position: String? = null,
)

/** Per-screen banners: a screen shows its first ad when its toggle is 1. */
class AndroidAds(
    val dashboard_page_toggle: Int? = null,
    val dashboard_page_ads: List<AdUnit>? = null,
    val page_lists_toggle: Int? = null,
    val page_lists_ads: List<AdUnit>? = null,
    val blog_lists_page_toggle: Int? = null,
    val blog_lists_page_ads: List<AdUnit>? = null,
    val product_categories_page_toggle: Int? = null,
    val product_categories_page_ads: List<AdUnit>? = null,
    val product_detail_page_toggle: Int? = null,
    val product_detail_page_ads: List<AdUnit>? = null,
)

class AdUnit(val ad_unit_id: String? = null, val ad_position: String? = null)
