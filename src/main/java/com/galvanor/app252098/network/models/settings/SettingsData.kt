package com.galvanor.app252098.network.models.settings

/** The store's WooCommerce settings (GET get_all_settings). */
class SettingsData : ArrayList<SettingsDataItem>()

/**
 * A setting such as woocommerce_currency; value is a String, or a list of Strings for the
 * country lists.
 */
class SettingsDataItem(val id: String = "", val value: Any? = null)
