package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.composeTexts
import com.galvanor.app252098.AppRun.tap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ChatFragment
import app.dashboard.ConsentFragment
import app.dashboard.LanguageFragment
import app.dashboard.MultiSiteFragment
import app.dashboard.SettingsFragment
import app.dashboard.TermsWebViewFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Settings, terms, language, multisite, consent and chat, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    private fun addOns(): JsonObject = server.config().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")

    private fun enable(feature: String) = addOns().getAsJsonObject(feature).addProperty("status", 1)

    private fun startMain(): MainActivity {
        val main = AppRun.launch().get()
        AppRun.waitUntil({ "the splash to route on after " + server.requests() }) {
            shadowOf(main).peekNextStartedActivity() != null || shown(main) !is app.dashboard.SplashFragment
        }
        return main
    }

    private fun startHome(): HomeActivity = AppRun.next(startMain(), HomeActivity::class.java)

    /** Opens settings as a customer does: the bottom bar's Account, then My account's Settings row. */
    private fun openSettings(home: HomeActivity): SettingsFragment {
        AppRun.tab(home, "Account")
        tap(home, "Settings")
        AppRun.waitUntil("settings to show") { shown(home) is SettingsFragment }
        return shown(home) as SettingsFragment
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun settingsRowsOpenWhatTheirLabelsSay() {
        enable("language_support_feature")
        enable("multisite_support_feature")
        enable("customer_support_modules")
        addOns().getAsJsonObject("customer_support_modules").getAsJsonObject("chatSetting").addProperty("showChatLinkInSettings", 1)
        AppRun.prefs().edit().putBoolean("multiSite", true).commit()
        val home = startHome()
        openSettings(home)
        val texts = composeTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Settings", "Site", "Language", "Chat with us", "Terms & conditions", "Push notifications")))
        println("Saved " + AppRun.screenshot(home, "settings"))

        for ((label, screen) in listOf(
            "Site" to MultiSiteFragment::class.java,
            "Language" to LanguageFragment::class.java,
            "Chat with us" to ChatFragment::class.java,
            "Terms & conditions" to TermsWebViewFragment::class.java,
        )) {
            tap(home, label)
            AppRun.waitUntil({ "$label to open ${screen.simpleName}, not ${shown(home)}" }) { screen.isInstance(shown(home)) }
            home.onBackPressedDispatcher.onBackPressed()
            AppRun.waitUntil("settings again") { shown(home) is SettingsFragment }
        }
    }

    @Test
    fun settingsHideTheRowsOfFeaturesTheStoreHasOff() {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
            .addProperty("website_terms_conditions_page_url", "")
        val home = startHome()
        openSettings(home)
        val texts = composeTexts(home)
        assertTrue(texts.toString(), "Push notifications" in texts)
        for (hidden in listOf("Site", "Language", "Chat with us", "Terms & conditions")) assertTrue(texts.toString(), hidden !in texts)
    }

    @Test
    fun termsPageLoadsTheStoresTermsUrl() {
        val home = startHome()
        openSettings(home)
        tap(home, "Terms & conditions")
        AppRun.waitUntil("the terms page") { shown(home) is TermsWebViewFragment }
        assertTrue(AppRun.texts(home.window.decorView).contains("Terms & Conditions"))
        assertEquals(server.baseUrl() + "/terms-and-conditions/", shadowOf(webView(home.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun termsPageAddsTheSchemeToABareAddress() {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
            .addProperty("website_terms_conditions_page_url", "shop.example/terms")
        val home = startHome()
        openSettings(home)
        tap(home, "Terms & conditions")
        AppRun.waitUntil("the terms page") { shown(home) is TermsWebViewFragment }
        assertEquals("http://shop.example/terms", shadowOf(webView(home.window.decorView)).lastLoadedUrl)
    }

    /** Pick a language, confirm it, and the next start applies it. */
    @Test
    fun languageIsPickedConfirmedSavedAndApplied() {
        enable("language_support_feature")
        val home = startHome()
        openSettings(home)
        assertTrue("English" in composeTexts(home))
        tap(home, "Language")
        AppRun.waitUntil("the language list") { shown(home) is LanguageFragment }
        val list = home.requireViewById<RecyclerView>(R.id.rv_language)
        AppRun.waitUntil("the rows") { list.childCount > 0 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val french = rows.first { it.requireViewById<TextView>(R.id.tv_language).text == "French" }
        assertTrue(rows.first { it.requireViewById<TextView>(R.id.tv_language).text == "English" }.requireViewById<RadioButton>(R.id.btn_radio).isChecked)
        french.requireViewById<RadioButton>(R.id.btn_radio).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btn_continue)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("fr", AppRun.prefs().getString("selected_language_code", null))
        assertEquals("French", AppRun.prefs().getString("selected_language_name", null))
        assertEquals("com.galvanor.app252098.ui.activities.AnimationActivity", shadowOf(home).nextStartedActivity.component?.className)

        try {
            val again = startHome()
            assertEquals("fr", java.util.Locale.getDefault().language)
            assertEquals("fr", again.resources.configuration.locales[0].language)
            openSettings(again)
            assertTrue(composeTexts(again).toString(), "French" in composeTexts(again))
        } finally {
            java.util.Locale.setDefault(java.util.Locale.US)
        }
    }

    @Test
    fun closingTheLanguageSheetSavesNothing() {
        enable("language_support_feature")
        val home = startHome()
        home.loadFragment(LanguageFragment(), true)
        AppRun.waitUntil("the language list") { shown(home) is LanguageFragment }
        val list = home.requireViewById<RecyclerView>(R.id.rv_language)
        AppRun.waitUntil("the rows") { list.childCount > 0 }
        list.getChildAt(1).requireViewById<RadioButton>(R.id.btn_radio).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.iv_close)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, AppRun.prefs().getString("selected_language_code", null))
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    /** Switching store from settings saves the store's client keys and restarts the app. */
    @Test
    fun switchingStoreFromSettingsSavesItsKeysAndRestarts() {
        enable("multisite_support_feature")
        AppRun.prefs().edit().putBoolean("multiSite", true).commit()
        val home = startHome()
        openSettings(home)
        tap(home, "Site")
        AppRun.waitUntil("the store list") { shown(home) is MultiSiteFragment }
        tap(home, "Store India")
        tap(home, "Continue")
        assertEquals("in-store", AppRun.prefs().getString("client_id", null))
        assertEquals("in-secret", AppRun.prefs().getString("client_secret", null))
        assertEquals("Store India", AppRun.prefs().getString("MergeAppName", null))
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    /** With no store for the device's country the splash shows the store picker. */
    @Test
    fun splashShowsTheStorePickerWhenNoStoreMatchesTheCountry() {
        enable("multisite_support_feature")
        val main = startMain()
        assertTrue(shown(main).toString(), shown(main) is MultiSiteFragment)
        assertTrue(AppRun.texts(main.window.decorView).toString(), main.requireViewById<View>(R.id.tv_heading).visibility == View.VISIBLE)
        tap(main, "Store UK")
        tap(main, "Continue")
        assertEquals("uk-store", AppRun.prefs().getString("client_id", null))
        assertTrue(AppRun.prefs().getBoolean("multiSite", false))
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun splashGoesOnWhenExactlyOneStoreMatchesTheCountry() {
        enable("multisite_support_feature")
        server.config().getAsJsonArray("multisite_connected_stores")[0].asJsonObject.addProperty("country_iso", "US")
        val main = startMain()
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals("uk-store", AppRun.prefs().getString("client_id", null))
        assertEquals("uk-secret", AppRun.prefs().getString("client_secret", null))
        assertEquals("Store UK", AppRun.prefs().getString("MergeAppName", null))
    }

    private fun startOnConsent(): MainActivity {
        val consent = addOns().getAsJsonObject("consent_form_feature")
        consent.addProperty("status", 1)
        consent.getAsJsonObject("data").addProperty("form_bool", 1)
        val main = startMain()
        assertTrue(shown(main) is ConsentFragment)
        return main
    }

    @Test
    fun acceptingConsentStoresItAndGoesHome() {
        val main = startOnConsent()
        tap(main, "Accept")
        assertTrue(AppRun.prefs().getBoolean("consentData", false))
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun decliningConsentClosesTheApp() {
        val main = startOnConsent()
        tap(main, "Close")
        assertTrue(main.isFinishing)
        assertTrue(!AppRun.prefs().getBoolean("consentData", false))
    }

    /** The chat the store's active support module selects. */
    @Test
    fun chatShowsTheStoresActiveSupportChat() {
        enable("customer_support_modules")
        addOns().getAsJsonObject("customer_support_modules").getAsJsonObject("chatSetting").addProperty("showChatLinkInSettings", 1)
        val home = startHome()
        openSettings(home)
        tap(home, "Chat with us")
        AppRun.waitUntil("the chat") { shown(home) is ChatFragment }
        assertTrue(AppRun.texts(home.window.decorView).contains("Chat"))
        assertEquals(server.baseUrl() + "/chat/", shadowOf(webView(home.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun chatRunsTheStoresScriptWhenThatModuleIsTheLastActive() {
        enable("customer_support_modules")
        val modules = addOns().getAsJsonObject("customer_support_modules").getAsJsonArray("data")
        modules[0].asJsonObject.addProperty("module_status", 1)
        modules[1].asJsonObject.addProperty("module_status", 0)
        val home = startHome()
        home.loadFragment(ChatFragment(), true)
        AppRun.waitUntil("the chat") { shown(home) is ChatFragment }
        val loaded = shadowOf(webView(home.window.decorView)).lastLoadDataWithBaseURL
        assertTrue(loaded.data, loaded.data.contains("/chat/widget.js"))
    }

    /** A store page opened in the in-app web view, as the page list opens it (url argument). */
    @Test
    fun webViewShowsThePageAndGoesBack() {
        val home = startHome()
        home.loadFragment(app.dashboard.WebViewFragment().apply {
            arguments = android.os.Bundle().apply { putString("url", server.baseUrl() + "/about-us/") }
        }, true)
        AppRun.waitUntil("the web view") { shown(home) is app.dashboard.WebViewFragment }
        val web = webView(home.window.decorView)!!
        assertEquals(server.baseUrl() + "/about-us/", shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.title_bar).visibility)
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil("the web view to close") { shown(home) !is app.dashboard.WebViewFragment }
    }

    @Test
    fun webViewOfTheHomeTabHidesItsOwnHeader() {
        val home = startHome()
        home.loadFragment(app.dashboard.WebViewFragment().apply {
            arguments = android.os.Bundle().apply {
                putString("url", "shop.example/app")
                putBoolean("fromBottom", true)
                putBoolean("disable_webview_header", true)
            }
        }, true)
        AppRun.waitUntil("the web view") { shown(home) is app.dashboard.WebViewFragment }
        assertEquals("http://shop.example/app", shadowOf(webView(home.window.decorView)).lastLoadedUrl)
        assertEquals(View.GONE, home.requireViewById<View>(R.id.title_bar).visibility)
    }
}
