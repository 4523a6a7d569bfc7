package app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel

/** The app's helpers: connectivity, languages and list and view checks. */
object AppUtils {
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

    @JvmStatic
    fun isNotNullOrEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /** Whether any of the views is shown. */
    @JvmStatic
    fun anyContent(views: Array<View>): Boolean = views.any { it.visibility == View.VISIBLE }

    /** Sets listener on each view. */
    @JvmStatic
    fun setOnClickListeners(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }
}
