package app.storage

import android.content.Context

/** Writes single values of the session to CMS_SHARED_PREFERENCES. */
object SessionStorage {
    @JvmStatic
    fun saveBoolean(key: String, value: Boolean, context: Context) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun saveString(context: Context, key: String, value: String?) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
