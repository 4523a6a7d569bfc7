package com.galvanor.app252098.network.models.defaultData

import com.galvanor.app252098.network.models.settings.SettingsDataItem

/**
 * The app builder's configuration of the store (GET /api/default), read by Gson. Fields keep the
 * JSON names.
 */
class DefaultData(
    val theme: Theme? = null,
    var api_version_info: ApiVersionInfo? = null,
    /** Service 2 has no cart, 4 is a WordPress site without a shop, 5 is WooCommerce. */
    val service: Int = 0,
    /** 0 lets guests into the store. */
    val store_authorization: Int = 0,
    val user_id: Int? = null,
    val app_id: Int? = null,
    /** Image store base URL; files lie under aws_url/user_id/app_id/<directory><name>. */
    val aws_url: String? = null,
    val aws_directory: AwsDirectory? = null,
    val currency: String? = null,
    /** An HTML entity such as "&#36;". */
    val currency_symbol: String? = null,
    /** Store locale, e.g. "en_US". */
    val language: String? = null,
    val site_url: String? = null,
    val api_v2_status: Int? = null,
    val api_v1_baseurl: String? = null,
    val api_v2_baseurl: String? = null,
    val multisite_connected_stores: List<MultisiteStore>? = null,
    val active_plugins: List<Active_plugins> = emptyList(),
    val account_settings: List<SettingsDataItem>? = null,
    val ams_users_can_register: Boolean = false,
)

/** A WordPress plugin, named by its main file, e.g. "woocommerce/woocommerce.php". */
class Active_plugins(val plugin: String? = null)

/** Directories (with their trailing "/") of the builder's uploaded images. */
class AwsDirectory(
    val appIcon: AppIcon? = null,
    val consent: Consent? = null,
    val countriesFlagUrl: CountriesFlagUrl? = null,
    val icons: Icons? = null,
    val loginRegister: LoginRegister? = null,
) {
    class AppIcon(val display: String? = null)
    class Consent(val background: String? = null)
    class CountriesFlagUrl(val flag_url: String? = null)
    class Icons(val flaticon: String? = null)
    class LoginRegister(
        val loginBackground: LoginBackground? = null,
        val loginLogo: LoginLogo? = null,
    )
    class LoginBackground(val background: String? = null)
    class LoginLogo(val logo: String? = null)
}

/** A store the app can switch to when the multisite add-on is on. */
class MultisiteStore(
    val client_id: String? = null,
    val client_secret: String? = null,
    val country_iso: String = "",
    val country_name: String? = null,
    val app_name: String? = null,
    val store_url: String = "",
    val app_icon_image: String? = null,
    val user_id: Int? = null,
    val app_id: Int? = null,
    val is_parent: Int? = null,
    val show_app_icon: Int = 0,
    val show_app_name: Int? = null,
    val show_country_flag: Int = 0,
    val show_country_name: Int? = null,
    val show_site_url: Int? = null,
)
