package app.utils

import android.content.Context
import android.widget.Toast

/** The app's messages to the user; each returns the Toast for the caller to show. */
object ToastMaker {
    @JvmStatic
    @JvmOverloads
    fun success(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT): Toast =
        Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: String?): Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
}
