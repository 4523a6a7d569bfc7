package com.galvanor.app252098.network.models.customMenu

/** A store navigation menu (get_custom_menu?menu_name=): its name and its top-level items. */
class CustomMenu(val name: String? = null, val items: List<CustomMenuItem>? = null)

/**
 * One menu entry: what it links to ([object] "product_cat", "page", "post" or "custom", with
 * [object_id]), its [url], an optional [icon] URL, and its sub-entries.
 */
class CustomMenuItem(
    val id: Int? = null,
    val title: String? = null,
    val `object`: String? = null,
    val object_id: Int? = null,
    val url: String? = null,
    val icon: String? = null,
    val children: List<CustomMenuItem>? = null,
)
