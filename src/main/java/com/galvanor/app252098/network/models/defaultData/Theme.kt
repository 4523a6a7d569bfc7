package com.galvanor.app252098.network.models.defaultData

/** The app's look and its feature switches, as set in the app builder. */
class Theme(
    val app_settings: AppSettings? = null,
    val base_style: BaseStyle? = null,
    val dashboard_screen: DashboardScreen? = null,
    val loginSignupScreen: LoginSignupScreen? = null,
    val subscription_add_ons: SubscriptionAddOns? = null,
    val app_monetization: AppMonetization? = null,
    /** The home's bottom bar, in order; the app shows the first five. */
    val bottom_menu_items: List<BottomMenuItem>? = null,
)

/**
 * A bottom-bar entry: item_type names its screen ("home", "account", "blog", "categories",
 * "pages", "settings", "chat" or "web_view"), title is its label, url the web view's page.
 */
class BottomMenuItem(val item_type: String? = null, val title: String? = null, val url: String? = null)

/** A builder colour: a solid colour (one entry) or the stops of a gradient. */
class ColorObject(val app_data: AppData? = null)

class AppData(val colors: List<ColorItem>? = null)

/** hex is "#RRGGBB"; alpha runs from 0 to 1. */
class ColorItem(val hex: String? = null, val alpha: Float? = null)

class BaseStyle(
    val button_color: String? = null,
    val button_color_object: ColorObject? = null,
    val button_text_color_object: ColorObject? = null,
    val header_secondary_color_object: ColorObject? = null,
    val header_app_name: String? = null,
)

class DashboardScreen(
    @JvmField val is_enable_header: Int? = null,
    val is_enable_posts_search: Int? = null,
    val is_enable_products_search: Int? = null,
    /** A CSS flex value: "flex-start", "center" or "flex-end". */
    val main_banner_text_align: String? = null,
) {
    fun is_enable_header(): Int? = is_enable_header
}

class LoginSignupScreen(
    val user_id: Int? = null,
    /** "center", "up", "down" or "bottom"; empty for the default layout. */
    val login_screen_layout: String? = null,
    val login_screen_bg_image: String? = null,
    val login_screen_app_logo_image: String? = null,
    val login_screen_social_icons_shape: String? = null,
    val login_signup_screen_text: String? = null,
    val login_signup_screen_text_font_size: String? = null,
    val login_signup_screen_text_font_family: String? = null,
    val login_signup_screen_text_color: String? = null,
    val login_signup_screen_text_color_object: ColorObject? = null,
    val login_screen_button_color_object: ColorObject? = null,
    val login_screen_button_text_color_object: ColorObject? = null,
    val login_screen_primary_color_object: ColorObject? = null,
    val login_screen_primary_text_color_object: ColorObject? = null,
    val login_screen_secondary_color_object: ColorObject? = null,
    val login_screen_secondary_text_color_object: ColorObject? = null,
    val opacity_color_object: ColorObject? = null,
)

/** Paid add-ons; each is on when its status is 1. */
class SubscriptionAddOns(
    val white_label_feature: AddOn? = null,
    val language_support_feature: AddOn? = null,
    val multisite_support_feature: AddOn? = null,
    val consent_form_feature: ConsentFormFeature? = null,
    val customer_support_modules: CustomerSupportModules? = null,
)

class AddOn(val status: Int? = null)

class ConsentFormFeature(val status: Int? = null, val data: ConsentData? = null)

class ConsentData(
    /** 1 shows the consent form at start. */
    val form_bool: Int? = null,
    val consent_form_layout: String? = null,
    val consent_form_bg_image: String? = null,
    val form_title: String? = null,
    val form_description: String? = null,
    val consent_form_accept_button_text: String? = null,
    val consent_form_close_button_text: String? = null,
    val consent_form_button_colour_object: ColorObject? = null,
    val consent_form_button_text_colour_object: ColorObject? = null,
    val consent_form_primary_text_colour_object: ColorObject? = null,
    val consent_form_secondary_text_colour_object: ColorObject? = null,
)

/** Chat providers offered from the profile and settings screens. */
class CustomerSupportModules(
    val status: Int? = null,
    val chatSetting: ChatSetting? = null,
    val data: List<SupportModule>? = null,
)

class ChatSetting(
    val showChatLinkInProfile: Int? = null,
    val showChatLinkInSettings: Int? = null,
    val chatLinkTextInProfile: String? = null,
    val chatLinkIconNameInProfile: String? = null,
    val chatLinkTextInSettings: String? = null,
)

/** module: custom_script, tawkto, custom_url, livechat, zendesk or intercom. */
class SupportModule(
    val module_status: Int? = null,
    val module: String? = null,
    val module_data: ModuleData? = null,
)

class ModuleData(
    val module_script: String? = null,
    val module_url: String? = null,
    val module_licence_id: String? = null,
    val module_account_key: String? = null,
    val android_api_key: String? = null,
    val android_app_id: String? = null,
)
