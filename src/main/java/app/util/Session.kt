package app.util

import com.galvanor.app252098.network.models.defaultData.DefaultData

/**
 * The app's global state: the environment, the builder preview flag and URLs, the builder's admin
 * token and the store's client keys, and the default data in use.
 */
object Session {
    /** Names the system property that points the app at a local shop server (a run or test sets it). */
    const val LOCAL_SERVER = "shop.server.url"

    /** dev, test, stage, live, or local when the local-server setting is given. */
    @JvmField
    var environment: String? = if (System.getProperty(LOCAL_SERVER) != null) "local" else "live"

    /** True when the app was opened from the builder's preview. */
    @JvmField
    var fromPreview = false

    @JvmField
    var webAppUrl: String? = null

    @JvmField
    var pusherKey: String? = null

    /** The builder's admin token (pref admin_token). */
    @JvmField
    var userToken: String? = null

    @JvmField
    var clientId: String? = null

    @JvmField
    var clientSecret: String? = null

    @JvmField
    var defaultData: DefaultData? = null

    /** Names the system property ("127.0.0.1:PORT") that points the local environment's Pusher client at the stand-in. */
    const val LOCAL_PUSHER = "pusher.server"

    /** Names the system property that gives Sentry's DSN (a run or test points it at stubs' Sentry intake). */
    const val SENTRY_DSN = "sentry.dsn"
}
