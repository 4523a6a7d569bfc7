package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import app.dashboard.ConsentFragment
import app.dashboard.LoginFragment
import app.dashboard.SplashFragment
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The app's start: the splash loads the store's configuration from the server and routes on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    private fun startAndRoute(): MainActivity {
        val main = AppRun.launch().get()
        AppRun.waitUntil({ "the splash to route on after " + server.requests() }) {
            shadowOf(main).peekNextStartedActivity() != null || shown(main) !is SplashFragment
        }
        return main
    }

    private fun settingsPath() = "/wp-json/store/v1/get_all_settings"

    @Test
    fun startsFromTheLauncherAndRoutesOn() {
        val main = startAndRoute()
        AppRun.waitUntil("the dashboard to be cached") { ApiData.getDashboardData(main) != null }

        val data = ApiData.getDefaultData(main)
        assertEquals(server.baseUrl() + settingsPath(), data.api_version_info?.api_ams_wc_get_all_settings?.apiUrl)
        assertTrue(ApiData.getSettingsData(main)!!.any { it.id == "woocommerce_default_catalog_orderby" })
        assertTrue(ApiData.getDashboardData(main)!!.isNotEmpty())
        assertEquals(
            listOf("/api/wc/init", "/api/default", settingsPath(), "/wp-json/store/v1/get_async_dashboard"),
            server.requests(),
        )

        val home = AppRun.next(main, HomeActivity::class.java)
        println("Screen: " + AppRun.texts(home.window.decorView).joinToString(" | "))
        println("Saved " + AppRun.screenshot(home, "start"))
    }

    @Test
    fun reusesTheCachedConfigurationWhileTheInitStampIsUnchanged() {
        startAndRoute()
        val before = server.requests().size
        startAndRoute()
        val second = server.requests().drop(before)
        assertTrue(second.toString(), "/api/wc/init" in second)
        assertFalse(second.toString(), "/api/default" in second)
        assertTrue(second.toString(), settingsPath() in second)
    }

    @Test
    fun fallsBackToTheWcDefaultWhenTheDefaultFails() {
        server.failPath("/api/default")
        val main = startAndRoute()
        assertTrue(server.requests().containsAll(listOf("/api/default", "/api/wc/default")))
        assertNotNull(ApiData.getDefaultData(main))
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun routesToConsentThenLoginFirstThenHome() {
        val addOns = server.config().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
        val consent = addOns.getAsJsonObject("consent_form_feature")
        consent.addProperty("status", 1)
        consent.getAsJsonObject("data").addProperty("form_bool", 1)
        assertTrue(shown(startAndRoute()) is ConsentFragment)

        AppRun.prefs().edit().putBoolean("consentData", true).commit()
        val general: JsonObject = server.config().getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings")
        general.addProperty("is_login_first_screen", 1)
        assertTrue(shown(startAndRoute()) is LoginFragment)

        AppRun.prefs().edit().putBoolean("isLoggedIn", true).commit()
        val main = startAndRoute()
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** A store whose configuration leaves out the consent add-on and the login module switch still starts; login first shows the login. */
    @Test
    fun startsWithoutTheConsentAddOnOrTheLoginSwitch() {
        val theme = server.config().getAsJsonObject("theme")
        theme.getAsJsonObject("subscription_add_ons").remove("consent_form_feature")
        val general = theme.getAsJsonObject("app_settings").getAsJsonObject("general_settings")
        general.remove("disable_login_signup_module")
        general.addProperty("is_login_first_screen", 1)
        assertTrue(shown(startAndRoute()) is LoginFragment)
    }
}
