package com.galvanor.app252098

import com.galvanor.app252098.AppRun.waitUntil
import com.galvanor.app252098.AppRun.prefs
import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.descendants
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dashboard.LoginFragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.galvanor.app252098.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The login screen's jobs against the shop-server stand-in, as a user does them. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    @Before
    fun setUp() {
        // The store asks for login first, so the splash routes to the login screen.
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
            .addProperty("is_login_first_screen", 1)
    }

    private fun open(): Pair<MainActivity, LoginFragment> {
        val activity = AppRun.launch().get()
        AppRun.waitUntil("the login screen") {
            shown(activity) is LoginFragment
        }
        return activity to shown(activity) as LoginFragment
    }

    private fun field(f: LoginFragment, hint: String) =
        descendants(f.binding.amsLoginView).filterIsInstance<EditText>().first { it.hint == hint && it.visibility == View.VISIBLE }

    private fun tap(f: LoginFragment, text: String) =
        descendants(f.binding.amsLoginView).filterIsInstance<TextView>().first { it.text == text && it.visibility == View.VISIBLE }.performClick()

    private fun signIn(f: LoginFragment, email: String, passwordHint: String, password: String) {
        field(f, "Email").setText(email)
        tap(f, "Continue")
        waitUntil("the password step") { descendants(f.binding.amsLoginView).any { it is EditText && it.hint == passwordHint && it.visibility == View.VISIBLE } }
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
        waitUntil("the password step") { descendants(fragment.binding.amsLoginView).any { it is TextView && it.text == "Forgot password?" && it.visibility == View.VISIBLE } }
        tap(fragment, "Forgot password?")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is app.dashboard.ForgotPasswordFragment)
    }

    private fun allowSocialSignIn() = server.config().getAsJsonObject("theme").getAsJsonObject("app_settings")
        .getAsJsonObject("general_settings").run {
            addProperty("social_login_fb_allowed_bool", 1)
            addProperty("social_login_google_allowed_bool", 1)
        }

    @Test
    fun facebookSignInLogsInTheLinkedAccount() {
        allowSocialSignIn()
        // Graph's /me (the account's e-mail) can't be had here: the SDK is pointed at a domain that never resolves.
        FacebookSdk.setFacebookDomain("invalid")
        val (activity, fragment) = open()
        tap(fragment, "f")
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        assertEquals("com.facebook.FacebookActivity", started.intent.component?.className)
        // Facebook's answer, as its login activity gives it: a token for Maren's linked Facebook account.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!
            .getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("fb-token-1", "0", "10160000000000007", listOf("email", "public_profile"),
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        waitUntil("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(prefs().getString("user_profile_data", "")!!.contains("maren.holt@mail.example"))
        FacebookSdk.setFacebookDomain("facebook.com")
    }

    /** The stub's answer to a social login without an e-mail: 200 when the id is linked for that login_type. */
    private fun socialLoginStatus(type: String, id: String): Int {
        val c = URL(server.baseUrl() + "/wp-json/store/v1/login").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{\"username\":\"\",\"login_type\":\"$type\",\"social_access_token\":\"t\",\"social_id\":\"$id\"}".toByteArray()) }
        return c.responseCode
    }

    /** Google's answer to the sign-in intent, as its sign-in activity gives it. */
    private fun googleAnswer(id: String, email: String) = Intent()
        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        .putExtra("googleSignInAccount", GoogleSignInAccount.zab(
            "{\"id\":\"$id\",\"tokenId\":\"google-id-token-$id\",\"email\":\"$email\"," +
                "\"expirationTime\":\"${System.currentTimeMillis() / 1000 + 3600}\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"$id\"}"))

    @Test
    fun googleSignInOpensAnAccountForANewEmail() {
        allowSocialSignIn()
        val (activity, fragment) = open()
        tap(fragment, "G")
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.intent.component?.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, googleAnswer("g-4410", "ines.marsh@mail.example"))
        waitUntil("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(prefs().getString("user_profile_data", "")!!.contains("ines.marsh@mail.example"))
        assertTrue(server.requests().none { it.endsWith("/register") })
        // The sign-in was sent as Google's (login_type 2): the store linked the Google account id, not a Facebook one.
        assertEquals(200, socialLoginStatus("2", "g-4410"))
        assertEquals(403, socialLoginStatus("1", "g-4410"))
    }
}
