package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.descendants
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.dashboard.MultiSiteFragment
import app.dashboard.MyAppsFragment
import app.util.Session
import com.galvaNor.app252098.R
import com.galvanor.app252098.services.CustomFirebaseService
import com.galvanor.app252098.services.LoginService
import com.galvanor.app252098.ui.activities.AuthActivity
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

/** The app builder's preview: AuthActivity, the web sign-in, my apps, logout, pushes and Sentry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuilderTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server
    private val deviceId = "a1b2c3d4"

    @Before
    fun setUp() {
        Session.environment = "local"
        System.setProperty(Session.LOCAL_PUSHER, server.builder().pusher().hostPort())
        Settings.Secure.putString(AppRun.context.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    /** AuthActivity as the builder app (the host) starts it. */
    private fun openAuth(): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

    private fun tap(auth: AuthActivity, text: String) {
        AppRun.waitUntil("'$text' on screen: " + AppRun.texts(auth.window.decorView)) {
            descendants(auth.window.decorView).any { it is TextView && it.text.toString() == text }
        }
        descendants(auth.window.decorView).first { it is TextView && it.text.toString() == text }.performClick()
    }

    /** From AuthActivity's start: Continue opens the web sign-in page and starts LoginService, which listens on the device's channel. */
    private fun signInOnTheWeb(): AuthActivity {
        tap(openAuth(), "Continue")
        val app = shadowOf(AppRun.context as android.app.Application)
        val page = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        val controller = Robolectric.buildService(LoginService::class.java, app.nextStartedService).create().startCommand(0, 1)
        assertEquals("Running...", shadowOf(controller.get()).lastForegroundNotification.extras.getString("android.text"))
        AppRun.waitUntil("the service to subscribe") { server.builder().pusher().subscribed("ObvoMex$deviceId") }

        val form = URL(page.dataString).readText()
        assertTrue(form, form.contains("name=\"deviceid\" value=\"$deviceId\""))
        assertEquals(200, post("sign-in", "deviceid=$deviceId&email=owner%40example.com&password=builder-pass", null))

        AppRun.waitUntil("the sign-in event") { shadowOf(AppRun.context as android.app.Application).peekNextStartedActivity() != null }
        val token = AppRun.prefs().getString("admin_token", "")!!
        assertTrue(token.isNotEmpty())
        assertEquals(token, Session.userToken)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        val intent = shadowOf(AppRun.context as android.app.Application).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    private fun post(path: String, body: String, token: String?): Int {
        val connection = URL(server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode
    }

    private fun appsView(auth: AuthActivity): AMSMyAppsView = auth.requireViewById(R.id.ams_my_app)

    private fun waitForApps(auth: AuthActivity, count: Int, grid: Boolean = false) {
        val adapter = if (grid) appsView(auth).getMainGridAdapter() else appsView(auth).getMainListAdapter()
        AppRun.waitUntil({ "$count apps, showing ${adapter.snapshot().items.map { it.appName }}" }) {
            adapter.itemCount == count
        }
    }

    /** Skip on a fresh install: the store's configuration and settings load first, then the store picker lists its stores. */
    @Test
    fun skipLoadsTheConfigurationThenShowsTheStorePicker() {
        server.config().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
            .getAsJsonObject("multisite_support_feature").addProperty("status", 1)
        val auth = openAuth()
        tap(auth, "Skip")
        AppRun.waitUntil("the store picker") { shown(auth) is MultiSiteFragment }
        AppRun.waitUntil("the stores") { AppRun.composeTexts(auth).containsAll(listOf("Store UK", "Store India")) }
        assertTrue(server.requests().contains("/wp-json/store/v1/get_all_settings"))
    }

    /** Skip with one store for the device's country: home opens with that store's keys and name saved. */
    @Test
    fun skipKeepsTheOneStoreOfTheDevicesCountry() {
        server.config().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
            .getAsJsonObject("multisite_support_feature").addProperty("status", 1)
        server.config().getAsJsonArray("multisite_connected_stores")[0].asJsonObject.addProperty("country_iso", "US")
        val auth = openAuth()
        tap(auth, "Skip")
        AppRun.waitUntil("home to open") { shadowOf(auth).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
        assertEquals("uk-store", AppRun.prefs().getString("client_id", null))
        assertEquals("Store UK", AppRun.prefs().getString("MergeAppName", null))
    }

    /** Sentry, started by MainActivity with the DSN setting pointed at the stub's intake, sends a crash with the app's environment. */
    @Test
    fun aCrashArrivesAtTheSentryIntakeWithTheEnvironment() {
        System.setProperty(Session.SENTRY_DSN, server.sentry().dsn())
        try {
            AppRun.launch()
            assertTrue(Sentry.isEnabled())
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("cart lost"))
            AppRun.waitUntil("the event") { server.sentry().items("event").isNotEmpty() }
            val event = server.sentry().items("event").single()
            assertEquals("local", event.get("environment").asString)
            assertTrue(event.toString(), event.toString().contains("cart lost"))
        } finally {
            System.clearProperty(Session.SENTRY_DSN)
            Sentry.close()
        }
    }

    @Test
    fun continueSignsInOnTheWebAndOpensMyApps() {
        val auth = signInOnTheWeb()
        assertTrue(shown(auth) is MyAppsFragment)
        waitForApps(auth, 22)
        println("Screen: " + AppRun.texts(auth.window.decorView).joinToString(" | "))
        println("Saved " + AppRun.screenshot(auth, "my_apps"))
    }

    @Test
    fun myAppsSearchesSwitchesToGridAndOpensTheTappedApp() {
        val auth = signInOnTheWeb()
        waitForApps(auth, 22)
        val search = descendants(appsView(auth)).first { it is EditText } as EditText
        search.setText("garden")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForApps(auth, 3)
        tap(auth, "Grid")
        waitForApps(auth, 3, grid = true)
        assertEquals(listOf("Green Garden", "Garden Tools", "Rose Garden"),
            appsView(auth).getMainGridAdapter().snapshot().items.map { it.appName })

        tap(auth, "Rose Garden")
        assertEquals("118", AppRun.prefs().getString("client_id", ""))
        assertEquals("s118", AppRun.prefs().getString("client_secret", ""))
        assertEquals(MainActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
    }

    @Test
    fun logoutEndsTheTokenClearsTheKeysAndRestartsTheApp() {
        val auth = signInOnTheWeb()
        val token = Session.userToken
        AppRun.prefs().edit().putString("auth_cookies", "cookie").commit()
        waitForApps(auth, 22)
        tap(auth, "Logout")
        AppRun.waitUntil("the restart") { shadowOf(auth).peekNextStartedActivity() != null }

        val restart = shadowOf(auth).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(auth.isFinishing)
        assertFalse(AppRun.prefs().contains("admin_token"))
        assertFalse(AppRun.prefs().contains("auth_cookies"))
        assertEquals("0", AppRun.prefs().getString("client_id", ""))
        assertEquals("", Session.userToken)
        assertEquals(401, post("api/user/user-app", "{}", token))
    }

    @Test
    fun aTokenTheBuilderNoLongerAcceptsLogsOut() {
        AppRun.prefs().edit().putString("admin_token", "expired").commit()
        val auth = openAuth()
        assertTrue(shown(auth) is MyAppsFragment)
        AppRun.waitUntil("the logout") { shadowOf(auth).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
        assertFalse(AppRun.prefs().contains("admin_token"))
    }

    @Test
    fun closingAuthStopsTheRunningSignInService() {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup()
        val running = ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(AppRun.context, LoginService::class.java)
        }
        shadowOf(AppRun.context.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        auth.pause().stop().destroy()
        val stopped = shadowOf(AppRun.context as android.app.Application).nextStoppedService
        assertEquals(LoginService::class.java.name, stopped.component?.className)
    }

    @Test
    fun aPushMessageIsShownOnItsChannel() {
        val service = Robolectric.buildService(CustomFirebaseService::class.java).create().get()
        val data = Bundle().apply {
            putString("google.message_id", "m1")
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Summer sale")
            putString("gcm.notification.body", "Everything 20% off")
        }
        // As Google Play services delivers a notification message while the app is in front.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data))

        val manager = AppRun.context.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("my_channel_01", notification.channelId)
        assertEquals("Summer sale", notification.extras.getString("android.title"))
        assertEquals("Everything 20% off", notification.extras.getString("android.text"))
        assertNull(notification.contentIntent)
    }
}
