package com.galvanor.app252098

import com.galvanor.app252098.AppRun.descendants
import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.signedInHome
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.dashboard.AccountActionSheet
import app.dashboard.AccountFragment
import app.dashboard.ChatFragment
import app.dashboard.EditProfileFragment2
import app.dashboard.SettingsFragment
import app.dashboard.ForgotPasswordFragment
import app.dashboard.LoginFragment
import app.dashboard.MyOrdersFragment
import app.dashboard.AddressFragment
import app.dashboard.BillingDetailsFragment
import app.dashboard.OrderDetailsFragment
import app.dashboard.ProcessingOrderFragment
import com.galvanor.app252098.network.ApiData
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import la.PasswordResetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The account screens' jobs from the app's start against the shop-server stand-in, as a user does them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    private fun visible(v: View, type: Class<out TextView>, test: (TextView) -> Boolean) =
        descendants(v).filter { type.isInstance(it) && it.visibility == View.VISIBLE }.map { it as TextView }.first(test)

    // Compose content read and driven through its semantics.
    private fun nodes(view: ComposeView): List<SemanticsNode> {
        val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    private fun composeTexts(view: ComposeView) =
        nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun fieldValues(view: ComposeView) =
        nodes(view).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.EditableText)?.text }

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
        val home = signedInHome(server)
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
        val home = signedInHome(server)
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

    private fun openEditProfile(home: HomeActivity): ComposeView {
        // As the account screen's profile row does (OpenProfileAction), with the stored profile's names.
        val profile = ApiData.getUserProfileData(home)!!
        home.loadFragment(EditProfileFragment2().apply {
            arguments = android.os.Bundle().apply {
                putString("first_name", profile.first_name ?: "")
                putString("last_name", profile.last_name ?: "")
                putString("email", profile.email)
            }
        }, true)
        shadowOf(Looper.getMainLooper()).idle()
        return (shown(home) as EditProfileFragment2).binding.composeView
    }

    @Test
    fun editProfileComposeSavesTheNames() {
        val home = signedInHome(server)
        val form = openEditProfile(home)
        assertEquals(listOf("Maren", "Holt", "maren.holt@mail.example"), fieldValues(form))
        type(form, 0, "Marena")
        type(form, 1, "Holt-Berg")
        tap(form, home.getString(R.string.save))
        AppRun.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.profile_update_success), ShadowToast.getTextOfLatestToast())
        val saved = ApiData.getUserProfileData(home)!!
        assertEquals("Marena Holt-Berg", saved.first_name + " " + saved.last_name)
        assertTrue(ApiData.getLoginData(home)!!.access_token!!.isNotEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(home) !is EditProfileFragment2)
    }

    @Test
    fun editProfileComposeRefusesABlankName() {
        val home = signedInHome(server)
        val form = openEditProfile(home)
        val label = home.getString(R.string.first_name)
        val before = composeTexts(form).count { it == label }
        val requests = server.requests().size
        type(form, 0, " ")
        tap(form, home.getString(R.string.save))
        assertEquals(before + 1, composeTexts(form).count { it == label })
        assertEquals(requests, server.requests().size)
        assertTrue(shown(home) is EditProfileFragment2)
        assertEquals("Maren", ApiData.getUserProfileData(home)!!.first_name)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordShowsItsMessagesThenSendsTheLink() {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("is_login_first_screen", 1)
        val main = AppRun.launch().get()
        AppRun.waitUntil("the login screen") { shown(main) is LoginFragment }
        val login = (shown(main) as LoginFragment).binding.amsLoginView
        visible(login, EditText::class.java) { it.hint == "Email" }.setText("maren.holt@mail.example")
        visible(login, TextView::class.java) { it.text == "Continue" }.performClick()
        AppRun.waitUntil("the password step") { descendants(login).any { it is TextView && it.text == "Forgot password?" && it.visibility == View.VISIBLE } }
        visible(login, TextView::class.java) { it.text == "Forgot password?" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = shown(main) as ForgotPasswordFragment
        val form = screen.binding.amsForgotPassword.composeView!!
        val button = main.getString(R.string.continue_)

        tap(form, button)
        assertTrue(composeTexts(form).contains(main.getString(R.string.ams_email_empty)))
        type(form, 0, "maren.holt")
        tap(form, button)
        assertTrue(composeTexts(form).contains(main.getString(R.string.ams_email_invalid)))
        assertTrue(server.requests().none { it.endsWith("post_send_password_reset_link") })

        type(form, 0, "maren.holt@mail.example")
        tap(form, button)
        AppRun.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A password reset link has been sent to maren.holt@mail.example.", ShadowToast.getTextOfLatestToast())
    }

    /** My account, from the home's bottom bar. */
    private fun openAccount(home: HomeActivity): ComposeView {
        AppRun.tab(home, "Account")
        return (shown(home) as AccountFragment).binding.composeView
    }

    private fun sheet(home: HomeActivity): ComposeView {
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<AccountActionSheet>().single().requireView() as ComposeView
    }

    private fun back(home: HomeActivity): ComposeView {
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        return (shown(home) as AccountFragment).binding.composeView
    }

    @Test
    fun myAccountShowsTheCustomerSavesTheCountriesAndOpensItsRows() {
        server.config().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").getAsJsonObject("customer_support_modules").run {
            addProperty("status", 1)
            getAsJsonObject("chatSetting").addProperty("showChatLinkInProfile", 1)
        }
        val home = signedInHome(server)
        var account = openAccount(home)
        AppRun.waitUntil("the countries") { AppRun.prefs().getString("countries", "")!!.contains("\"code\":\"CA\"") }
        val texts = composeTexts(account)
        assertTrue(texts.toString(), texts.containsAll(listOf("Maren Holt", "maren.holt@mail.example", "140 pts", "Orders", "Address",
            "Change password", "Settings", "Logout", "Delete account")))
        tap(account, "Maren Holt")
        assertEquals(listOf("Maren", "Holt", "maren.holt@mail.example"), fieldValues((shown(home) as EditProfileFragment2).binding.composeView))
        account = back(home)
        tap(account, "Change password")
        assertTrue(shown(home) is PasswordResetFragment)
        account = back(home)
        tap(account, "Settings")
        assertTrue(shown(home) is SettingsFragment)
        account = back(home)
        tap(account, "Chat with us")
        assertTrue(shown(home) is ChatFragment)
    }

    private val sessionKeys = listOf("login_data", "user_profile_data", "local_billing_data", "local_shipping_data")

    @Test
    fun logoutFromTheSheetClearsTheSessionAndShowsTheGuest() {
        val home = signedInHome(server)
        AppRun.prefs().edit().putString("local_billing_data", "{}").putString("local_shipping_data", "{}").commit()
        val account = openAccount(home)
        tap(account, "Logout")
        tap(sheet(home), "Okay")
        assertEquals(false, AppRun.prefs().getBoolean("isLoggedIn", true))
        assertEquals(emptyList<String>(), sessionKeys.filter { AppRun.prefs().contains(it) })
        assertEquals("", AppRun.prefs().getString("token", null))
        val texts = composeTexts(account)
        assertTrue(texts.toString(), texts.containsAll(listOf("Guest", "Login")) && "Logout" !in texts && "Maren Holt" !in texts)
        assertTrue(shown(home) is AccountFragment)
        tap(account, "Login")
        assertTrue(shown(home) is LoginFragment)
    }

    @Test
    fun logoutOpensTheLoginWhenTheStoreAllowsNoGuests() {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("guest_browsing_allowed_bool", 0)
        val home = signedInHome(server)
        tap(openAccount(home), "Logout")
        tap(sheet(home), "Okay")
        assertTrue(shown(home) is LoginFragment)
        assertEquals(View.GONE, home.mBinding.bottomNavigation.visibility)
        assertEquals(1, home.supportFragmentManager.backStackEntryCount)
        assertEquals(false, AppRun.prefs().getBoolean("isLoggedIn", true))
    }

    @Test
    fun deleteAccountDeletesItOnTheStoreThenSignsOut() {
        val home = signedInHome(server)
        val account = openAccount(home)
        tap(account, "Delete account")
        tap(sheet(home), home.getString(R.string.delete))
        AppRun.waitUntil("the sign-out") { !AppRun.prefs().getBoolean("isLoggedIn", true) }
        assertTrue(server.requests().contains("/wp-json/store/v1/delete_user"))
        assertTrue(!AppRun.prefs().contains("login_data") && !AppRun.prefs().contains("user_profile_data"))
        assertEquals(403, loginStatus("harbor-lane-1"))
        assertTrue(composeTexts((shown(home) as AccountFragment).binding.composeView).contains("Guest"))
    }

    @Test
    fun deleteAccountThatFailsKeepsTheCustomerSignedIn() {
        server.failPath("/wp-json/store/v1/delete_user")
        val home = signedInHome(server)
        tap(openAccount(home), "Delete account")
        tap(sheet(home), home.getString(R.string.delete))
        AppRun.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(AppRun.prefs().getBoolean("isLoggedIn", false))
        assertTrue(AppRun.prefs().contains("login_data") && AppRun.prefs().contains("user_profile_data"))
        assertEquals(200, loginStatus("harbor-lane-1"))
        assertTrue(composeTexts((shown(home) as AccountFragment).binding.composeView).contains("Maren Holt"))
    }

    @Test
    fun myOrdersListsTheOrdersOpensAPaidOnesDetailAndAnUnpaidOnesPaymentPage() {
        val home = signedInHome(server)
        tap(openAccount(home), "Orders")
        val orders = shown(home) as MyOrdersFragment
        AppRun.waitUntil("the orders") { AppRun.rows(orders.binding.rvMyOrders).size == 3 }
        assertEquals(listOf("#5012", "#4987", "#4810"), AppRun.rows(orders.binding.rvMyOrders).map { AppRun.texts(it).first() })
        AppRun.click(AppRun.rows(orders.binding.rvMyOrders)[1])
        val detail = AppRun.texts((shown(home) as OrderDetailsFragment).requireView())
        assertTrue(detail.toString(), detail.containsAll(listOf("#4987", "processing", "Cash on delivery", "Canvas Tote Bag × 1", "$24.00")))
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        AppRun.click(AppRun.rows(orders.binding.rvMyOrders)[0].requireViewById(R.id.btn_pay))
        val web = descendants((shown(home) as ProcessingOrderFragment).binding.wvPayments).filterIsInstance<android.webkit.WebView>().first()
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(server.baseUrl() + "/checkout/order-pay/5012/"))
    }

    @Test
    fun theAddressRowEditsTheBillingAddressOnTheProfile() {
        val home = signedInHome(server)
        tap(openAccount(home), "Address")
        AppRun.click((shown(home) as AddressFragment).binding.ivEditBilling)
        val form = shown(home) as BillingDetailsFragment
        form.binding.etCity.setText("Bangor")
        AppRun.click(form.binding.amsButton)
        AppRun.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.profile_update_success), ShadowToast.getTextOfLatestToast())
        AppRun.waitUntil("the new city") { AppRun.texts(home.supportFragmentManager.fragments.last().requireView()).any { "Bangor" in it } }
        val c = URL(server.baseUrl() + "/wp-json/store/v1/get_user_profile").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + ApiData.getLoginData(home)!!.access_token)
        assertTrue(c.inputStream.reader().readText().contains("Bangor"))
    }
}
