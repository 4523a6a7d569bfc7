package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.util.Session
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel

/** The app's helpers: connectivity, languages, credentials and messages. */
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
    fun isNotNullOrEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    @JvmStatic
    fun showToast(fragment: Fragment, message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** Opens url in the browser (ACTION_VIEW). */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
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
}
