package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.util.Session
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel

/** The app's helpers: connectivity, languages, credentials and messages. */
object AppUtils {
    const val TAG = "AppUtils"

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The languages the app can show: its display name, its own code, the system code and a native title. */
    @JvmStatic
    fun getCustomerLanguages(): ArrayList<CustomerLanguageModel> = arrayListOf(
        CustomerLanguageModel("English", "English", "en", "en_US"),
        CustomerLanguageModel("French", "Français", "fr", "fr_FR"),
        CustomerLanguageModel("German", "Deutsch", "de", "de_DE"),
        CustomerLanguageModel("Spanish", "Español", "es", "es_ES"),
        CustomerLanguageModel("Arabic", "العربية", "ar", "ar")
    )

    /** Stores the store's client keys (from the builder's preview) for the next requests. */
    @JvmStatic
    fun saveCredentials(context: Context, clientId: String, clientSecret: String, deviceId: String) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("client_id", clientId)
            .putString("client_secret", clientSecret)
            .apply()
        Session.clientId = clientId
        Session.clientSecret = clientSecret
    }

    @JvmStatic
    fun showToast(fragment: Fragment, message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The (regular, current) prices of a product as the store gives them; regular is empty when not on sale. */
    @JvmStatic
    fun getPrices(product: Value, defaultData: DefaultData?): Pair<String, String> {
        val current = product.price.orEmpty()
        val regular = if (product.on_sale) product.regular_price.orEmpty() else ""
        return Pair(regular, current)
    }

    private fun setting(settings: SettingsData, id: String): String? =
        settings.lastOrNull { it.id == id }?.value?.toString()

    /** An amount in the store's format: decimals, separators and the currency's position. */
    @JvmStatic
    fun formatPrice(amount: String, settings: SettingsData, currencySymbol: String): String {
        if (amount.isEmpty()) return ""
        val number = amount.toBigDecimalOrNull() ?: return amount
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val plain = number.setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString()
        val whole = plain.substringBefore('.')
        val fraction = plain.substringAfter('.', "")
        val grouped = whole.reversed().chunked(3).joinToString(setting(settings, "woocommerce_price_thousand_sep") ?: ",").reversed()
        val text = if (fraction.isEmpty()) grouped else grouped + (setting(settings, "woocommerce_price_decimal_sep") ?: ".") + fraction
        return when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> text + currencySymbol
            "left_space" -> "$currencySymbol $text"
            "right_space" -> "$text $currencySymbol"
            else -> currencySymbol + text
        }
    }

    /** The number in an amount, 0 when there is none. */
    @JvmStatic
    fun parsePrice(amount: String, settings: SettingsData, currencySymbol: String): Double =
        amount.replace(currencySymbol, "").trim().toDoubleOrNull() ?: 0.0

    /** (label, in stock) for a product under the store's stock format; "no_amount" shows no count, "" always does. */
    @JvmStatic
    fun getStockStatus(context: Context, product: Value, stockFormat: String): Pair<String?, Boolean> = when (product.stock_status) {
        "instock" -> Pair(
            if (product.stock_quantity != null && stockFormat != "no_amount") "${product.stock_quantity} in stock" else "In stock",
            true,
        )
        "outofstock" -> Pair("Out of stock", false)
        "onbackorder" -> Pair("On backorder", true)
        else -> Pair(null, true)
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

    /** (orderby, order) from the store's default catalogue order, e.g. "price-desc" → ("price", "desc"). */
    @JvmStatic
    fun getSortOrder(settings: SettingsData?): Pair<String, String> =
        splitSortOrder(settings?.let { setting(it, "woocommerce_default_catalog_orderby") } ?: "")

    @JvmStatic
    fun splitSortOrder(value: String): Pair<String, String> = when {
        value.isEmpty() || value == "menu_order" -> Pair("menu_order", "asc")
        value == "price" -> Pair("price", "asc")
        value.contains("-") -> Pair(value.substringBefore("-"), value.substringAfter("-"))
        else -> Pair(value, "desc")
    }

    /** Opens url outside the app. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        if (url.isEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** Whether any of the views is shown. */
    @JvmStatic
    fun anyContent(views: Array<View>): Boolean = views.any { it.visibility == View.VISIBLE }

    /** Sets listener on each view. */
    @JvmStatic
    fun setOnClickListeners(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }

    /** A WordPress date ("2024-05-01T10:00:00") as e.g. "1 May, 2024"; the text itself when it does not parse. */
    @JvmStatic
    fun formatDate(date: String?, pattern: String = "d MMMM, yyyy"): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val parsed = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).parse(date)
            java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(parsed!!)
        } catch (e: java.text.ParseException) {
            date
        }
    }

    /** An amount in the store's format, with the stored settings and currency symbol. */
    @JvmStatic
    fun formatCurrency(context: Context?, amount: String): String {
        context ?: return amount
        val settings = ApiData.getSettingsData(context) ?: return amount
        val symbol = Html.fromHtml(ApiData.getDefaultData(context)?.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        return formatPrice(amount, settings, symbol)
    }
}
