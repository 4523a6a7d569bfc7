package logging

import android.util.Log

/** The app's log. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.i(tag, message ?: "")
    }

    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }

    fun error(tag: String, message: String?, error: Throwable? = null) {
        Log.e(tag, message ?: "", error)
    }
}
