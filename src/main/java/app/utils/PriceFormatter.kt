package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import app.util.Session
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.settings.SettingsData
import java.math.RoundingMode
import java.util.Locale

/** The store's price, stock, sorting and date texts, and the links and keys the store hands over. */
object PriceFormatter {
    const val TAG = "PriceFormatter"

    /** Read (and unused) by ClickActionListener 4 before it logs the getting-started event. */
    const val DEFAULT_TEXT = ""

    /** The getting-started event (client id and secret, app name): no analytics SDK is on the class path, so it goes to the log. */
    @JvmStatic
    fun logEvent(context: Context, name: String?, value: String?, appName: String) {
        logging.Logger.log(TAG, "$appName: $name $value")
    }

    /** Checkout: CouponViewModel.shippingSelected as the additional fields last saw it. */
    @JvmField
    var configFlag = false

    /** Stores a store's client keys (from the builder's preview, or the one store of the device's country) for the next requests. */
    @JvmStatic
    fun saveCredentials(context: Context, clientId: String, clientSecret: String, deviceId: String) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("client_id", clientId)
            .putString("client_secret", clientSecret)
            .apply()
        Session.clientId = clientId
        Session.clientSecret = clientSecret
    }

    /** Opens url in the browser (ACTION_VIEW). */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun setting(settings: SettingsData?, id: String): String? =
        settings?.lastOrNull { it.id == id }?.value as? String

    /** A product's (regular, current) price texts; the regular one is what a sale strikes through. */
    @JvmStatic
    fun getPrices(product: Value, defaultData: DefaultData?): Pair<String, String> {
        val current = if (!product.price.isNullOrEmpty()) product.price else product.regular_price ?: ""
        return Pair(product.regular_price ?: "", current ?: "")
    }

    /** The amount with the store's decimals, separators and currency position; "" for no amount. */
    @JvmStatic
    fun formatPrice(amount: String, settings: SettingsData, currencySymbol: String): String {
        val value = amount.replace(currencySymbol, "").trim().toBigDecimalOrNull() ?: return ""
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val decimalSep = setting(settings, "woocommerce_price_decimal_sep") ?: "."
        val thousandSep = setting(settings, "woocommerce_price_thousand_sep") ?: ","
        val plain = value.setScale(decimals, RoundingMode.HALF_UP).toPlainString()
        val whole = plain.substringBefore('.')
        val fraction = plain.substringAfter('.', "")
        val grouped = whole.reversed().chunked(3).joinToString(thousandSep).reversed().replace("-$thousandSep", "-")
        val number = if (fraction.isEmpty()) grouped else grouped + decimalSep + fraction
        return when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> number + currencySymbol
            "right_space" -> "$number $currencySymbol"
            "left_space" -> "$currencySymbol $number"
            else -> currencySymbol + number
        }
    }

    /** The formatted price with the store's settings and currency symbol as saved on the device. */
    @JvmStatic
    fun formatCurrency(context: Context?, amount: String): String {
        if (context == null) return amount
        val settings = ApiData.getSettingsData(context) ?: return amount
        val symbol = ApiData.getDefaultData(context)?.currency_symbol ?: ""
        return formatPrice(amount, settings, Html.fromHtml(symbol, Html.FROM_HTML_MODE_COMPACT).toString())
    }

    /** The amount of a price text (symbol and thousands separators removed); 0.0 when it has none. */
    @JvmStatic
    fun parsePrice(amount: String, settings: SettingsData, currencySymbol: String): Double {
        val thousandSep = setting(settings, "woocommerce_price_thousand_sep") ?: ","
        val decimalSep = setting(settings, "woocommerce_price_decimal_sep") ?: "."
        var text = amount.replace(currencySymbol, "").trim()
        if (thousandSep.isNotEmpty()) text = text.replace(thousandSep, "")
        return text.replace(decimalSep, ".").toDoubleOrNull() ?: 0.0
    }

    /**
     * The stock label of a product and whether it can be bought, after the store's stock format:
     * "" shows the count, "low_amount" only a low count, "no_amount" never.
     */
    @JvmStatic
    fun getStockStatus(context: Context, product: Value, stockFormat: String): Pair<String?, Boolean> {
        return when (product.stock_status) {
            "outofstock" -> Pair(context.getString(com.galvaNor.app252098.R.string.out_of_stock), false)
            "onbackorder" -> Pair("Available on backorder", true)
            "instock" -> {
                val quantity = product.stock_quantity
                if (quantity != null && (stockFormat.isEmpty() || (stockFormat == "low_amount" && quantity <= 2))) {
                    Pair("$quantity in stock", true)
                } else {
                    Pair("In stock", true)
                }
            }
            else -> Pair(null, true)
        }
    }

    /** (orderby, order) of the store's default catalogue sorting. */
    @JvmStatic
    fun getSortOrder(settings: SettingsData?): Pair<String, String> =
        splitSortOrder(setting(settings, "woocommerce_default_catalog_orderby") ?: "")

    /** A store date ("2026-02-01T10:00:00") in pattern; the text itself when it is no such date. */
    @JvmStatic
    fun formatDate(date: String?, pattern: String = "d MMMM, yyyy"): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            java.time.LocalDateTime.parse(date).format(java.time.format.DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
        } catch (e: Exception) {
            date
        }
    }

    /** (percentage, background colour, text colour) of a product's discount badge. */
    @JvmStatic
    fun getDiscountBadge(product: Value, defaultData: DefaultData): Triple<String, String, String> {
        val settings = defaultData.theme?.app_settings?.product_settings
        val percentage = product.ams_product_discount_percentage?.let { Math.round(it).toString() } ?: ""
        val background = settings?.discount_badge_bg_colour_object?.app_data?.colors?.firstOrNull()?.hex
            ?: settings?.discount_badge_bg_colour ?: "#E53935"
        val text = settings?.discount_badge_text_colour_object?.app_data?.colors?.firstOrNull()?.hex
            ?: settings?.discount_badge_text_colour ?: "#FFFFFF"
        return Triple(percentage, background, text)
    }

    /** (orderby, order) of a catalogue order setting, e.g. "price-desc" → ("price", "desc"). */
    @JvmStatic
    fun splitSortOrder(value: String): Pair<String, String> = when {
        value.isEmpty() || value == "menu_order" -> Pair("menu_order", "asc")
        value == "price" -> Pair("price", "asc")
        value.contains("-") -> Pair(value.substringBefore("-"), value.substringAfter("-"))
        else -> Pair(value, "desc")
    }

    // The address summary: whether an address has anything to show.
    /** True when any of the six address parts is filled in (the summary then shows the joined line). */
    @JvmStatic
    fun isAddressComplete(
        billingAddress1: String,
        billingAddress2: String,
        billingCity: String,
        billingState: String,
        billingCountry: String,
        billingZip: String,
    ): Boolean = listOf(billingAddress1, billingAddress2, billingCity, billingState, billingCountry, billingZip)
        .any { it.isNotEmpty() }
}
