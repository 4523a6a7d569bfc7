package com.galvanor.app252098

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.dashboard.LoginFragment
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.ShopServer
import java.net.URL

/** The login screen's jobs against the shop-server stand-in, as a user does them. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: ShopServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private fun prefs() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server = AppRun.startServer()
        // The store asks for login first, so the splash routes to the login screen.
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
            .addProperty("is_login_first_screen", 1)
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): Pair<MainActivity, LoginFragment> {
        val activity = AppRun.launch().get()
        AppRun.waitUntil("the login screen") {
            activity.supportFragmentManager.findFragmentById(com.galvaNor.app252098.R.id.container) is LoginFragment
        }
        return activity to activity.supportFragmentManager.findFragmentById(com.galvaNor.app252098.R.id.container) as LoginFragment
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; requests ${server.requests()}")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun field(f: LoginFragment, hint: String) =
        views(f.binding.amsLoginView).filterIsInstance<EditText>().first { it.hint == hint && it.visibility == View.VISIBLE }

    private fun tap(f: LoginFragment, text: String) =
        views(f.binding.amsLoginView).filterIsInstance<TextView>().first { it.text == text && it.visibility == View.VISIBLE }.performClick()

    private fun signIn(f: LoginFragment, email: String, passwordHint: String, password: String) {
        field(f, "Email").setText(email)
        tap(f, "Continue")
        waitUntil("the password step") { views(f.binding.amsLoginView).any { it is EditText && it.hint == passwordHint && it.visibility == View.VISIBLE } }
        field(f, passwordHint).setText(password)
        tap(f, "Continue")
    }

    @Test
    fun knownCustomerSignsInAndGoesHome() {
        val (activity, fragment) = open()
        signIn(fragment, "maren.holt@mail.example", "Password", "harbor-lane-1")
        waitUntil("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(prefs().getBoolean("isLoggedIn", false))
        assertTrue(prefs().getString("login_data", "")!!.contains("access_token"))
        assertTrue(prefs().contains("auth_cookies"))
        assertTrue(prefs().getString("user_profile_data", "")!!.contains("\"first_name\":\"Maren\""))
    }

    @Test
    fun wrongPasswordIsRefused() {
        val (activity, fragment) = open()
        signIn(fragment, "maren.holt@mail.example", "Password", "not-it")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("is incorrect"))
        assertEquals(View.GONE, fragment.binding.progressBar.visibility)
        assertEquals(false, prefs().getBoolean("isLoggedIn", false))
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun newCustomerRegistersAndGoesHome() {
        val (activity, fragment) = open()
        signIn(fragment, "ines.marsh@mail.example", "New password", "tide-44")
        waitUntil("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(prefs().getString("user_profile_data", "")!!.contains("ines.marsh@mail.example"))
        val verify = URL(server.baseUrl() + "/wp-json/store/v1/verify_user").openConnection() as java.net.HttpURLConnection
        verify.requestMethod = "POST"
        verify.doOutput = true
        verify.outputStream.use { it.write("{\"username\":\"ines.marsh@mail.example\"}".toByteArray()) }
        assertEquals("{\"user_login\":\"ines.marsh\"}", verify.inputStream.reader().readText())
    }

    @Test
    fun skipGoesHomeAndForgotPasswordOpensItsScreen() {
        val (activity, fragment) = open()
        tap(fragment, "Skip")
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        field(fragment, "Email").setText("maren.holt@mail.example")
        tap(fragment, "Continue")
        waitUntil("the password step") { views(fragment.binding.amsLoginView).any { it is TextView && it.text == "Forgot password?" && it.visibility == View.VISIBLE } }
        tap(fragment, "Forgot password?")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(com.galvaNor.app252098.R.id.container) is app.dashboard.ForgotPasswordFragment)
    }
}
