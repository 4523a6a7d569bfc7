package app.utils

import android.content.Context
import android.widget.Toast

/** The app's short messages; each returns the Toast for the caller to show. */
object ToastMaker {
    fun success(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT): Toast =
        Toast.makeText(context, message, duration)

    fun error(context: Context, message: String): Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
}
