package app.util

import com.google.gson.annotations.SerializedName

/** One of the builder account's apps, as `user/user-app` lists it. */
class AmsItem(
    @SerializedName("app_name") val appName: String? = null,
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("client_secret") val clientSecret: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
)
