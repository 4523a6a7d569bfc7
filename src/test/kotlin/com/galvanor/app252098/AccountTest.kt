package com.galvanor.app252098

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.dashboard.LoginFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import la.PasswordResetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.ShopServer
import java.net.HttpURLConnection
import java.net.URL

/** The account screens' jobs from the app's start against the shop-server stand-in, as a user does them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = AppRun.startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun visible(v: View, type: Class<out TextView>, test: (TextView) -> Boolean) =
        views(v).filter { type.isInstance(it) && it.visibility == View.VISIBLE }.map { it as TextView }.first(test)

    /** Launcher → login screen (the store asks for it first) → sign in as Maren → the home screen. */
    private fun signInHome(): HomeActivity {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("is_login_first_screen", 1)
        val main = AppRun.launch().get()
        AppRun.waitUntil("the login screen") { main.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }
        val login = (main.supportFragmentManager.findFragmentById(R.id.container) as LoginFragment).binding.amsLoginView
        visible(login, EditText::class.java) { it.hint == "Email" }.setText("maren.holt@mail.example")
        visible(login, TextView::class.java) { it.text == "Continue" }.performClick()
        AppRun.waitUntil("the password step") { views(login).any { it is EditText && it.hint == "Password" && it.visibility == View.VISIBLE } }
        visible(login, EditText::class.java) { it.hint == "Password" }.setText("harbor-lane-1")
        visible(login, TextView::class.java) { it.text == "Continue" }.performClick()
        AppRun.waitUntil("home") { shadowOf(main).peekNextStartedActivity() != null }
        return AppRun.next(main, HomeActivity::class.java)
    }

    private fun shown(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.container)

    // Compose content read and driven through its semantics.
    private fun nodes(view: ComposeView): List<SemanticsNode> {
        val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    private fun composeTexts(view: ComposeView) =
        nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tap(view: ComposeView, label: String) {
        var node: SemanticsNode? = nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(view: ComposeView, index: Int, text: String) {
        val field = nodes(view).filter { SemanticsActions.SetText in it.config }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The stub's answer to a login with this password: 200 when it is the account's password. */
    private fun loginStatus(password: String): Int {
        val c = URL(server.baseUrl() + "/wp-json/store/v1/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{\"username\":\"maren\",\"password\":\"$password\",\"login_type\":\"0\"}".toByteArray()) }
        return c.responseCode
    }

    private fun openChangePassword(home: HomeActivity): ComposeView {
        // As the account screen's password row does (OpenHomeFragmentAction).
        home.loadFragment(PasswordResetFragment(), true)
        shadowOf(Looper.getMainLooper()).idle()
        return (shown(home) as PasswordResetFragment).binding.composeView
    }

    @Test
    fun changePasswordComposeSavesTheNewPassword() {
        val home = signInHome()
        val form = openChangePassword(home)
        type(form, 0, "harbor-lane-1")
        type(form, 1, "north-pier-22")
        type(form, 2, "north-pier-22")
        tap(form, home.getString(R.string.save))
        AppRun.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.password_change_success_message), ShadowToast.getTextOfLatestToast())
        assertEquals(200, loginStatus("north-pier-22"))
        assertEquals(403, loginStatus("harbor-lane-1"))
    }

    @Test
    fun changePasswordComposeShowsEachFieldsMessage() {
        val home = signInHome()
        val form = openChangePassword(home)
        tap(form, home.getString(R.string.save))
        assertTrue(composeTexts(form).containsAll(listOf(home.getString(R.string.enteroldPass), home.getString(R.string.new_password_validation_empty_field))))
        type(form, 0, "harbor-lane-1")
        type(form, 1, "harbor-lane-1")
        type(form, 2, "other")
        tap(form, home.getString(R.string.save))
        val texts = composeTexts(form)
        assertTrue(texts.toString(), texts.containsAll(listOf(home.getString(R.string.new_password_validation_current_password_same), home.getString(R.string.confirm_password_validation_text))))
        assertTrue(server.requests().none { it.endsWith("post_user_profile_change_password") })
    }
}
