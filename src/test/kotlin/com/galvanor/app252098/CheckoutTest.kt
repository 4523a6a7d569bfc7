package com.galvanor.app252098

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.text.InputType
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.webkit.WebView
import app.dashboard.CheckoutFieldsFragment
import app.dashboard.DashboardFragment
import app.dashboard.LoginFragment
import app.dashboard.MyOrdersFragment
import com.galvaNor.app252098.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import androidx.fragment.app.Fragment
import app.dashboard.AdditionalFieldsFragment
import app.dashboard.AddressFragment
import app.dashboard.AttributeFragment
import app.dashboard.BillingDetailsFragment
import app.dashboard.CartFragment2
import app.dashboard.PaymentMethodFragment
import app.dashboard.ProcessingOrderFragment
import app.dashboard.ShippingDetailsFragment
import app.dashboard.ShippingMethodFragment
import app.dashboard.TransactionResultFragment
import com.galvanor.app252098.AppRun.click
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.ui.activities.HomeActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Checkout from the cart to the placed order against the shop-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    private fun top(home: HomeActivity): Fragment? = home.supportFragmentManager.fragments.lastOrNull()

    private inline fun <reified T : Fragment> screen(home: HomeActivity): T {
        AppRun.waitUntil({ "${T::class.simpleName}, not ${top(home)}: " + AppRun.texts(home.window.decorView) }) { top(home) is T }
        return top(home) as T
    }

    /** The home's first new arrival (Zip Pouch, $12) into the cart, then Checkout in the cart opened from the "View cart" sheet. */
    private fun checkout(home: HomeActivity) {
        AppRun.waitUntil("the home sections") { ((AppRun.shown(home) as? DashboardFragment)?.binding?.llContainer?.childCount ?: 0) > 0 }
        AppRun.descendants((AppRun.shown(home) as DashboardFragment).binding.llContainer)
            .first { it.findViewById<View>(R.id.rl_first_product) != null && "New arrivals" in AppRun.texts(it) }.requireViewById<View>(R.id.rl_first_product).performClick()
        AppRun.waitUntil("the product") { (top(home) as? AttributeFragment)?.binding?.tvSkuValue?.text?.isNotEmpty() == true }
        val product = top(home) as AttributeFragment
        click(product.binding.btnAddCart)
        click(product.binding.bottomView.btnContinue)
        val cart = screen<CartFragment2>(home)
        AppRun.waitUntil("the countries") { ApiData.getCountries(home).isNotEmpty() }
        click(cart.binding.btnCheckout)
    }

    /** The guest's billing form, filled and saved. */
    private fun billing(home: HomeActivity, country: String = "United States (US)", firstName: String = "Ada"): BillingDetailsFragment {
        val form = screen<BillingDetailsFragment>(home)
        form.binding.run {
            etFirstName.setText(firstName); etLastName.setText("Lund"); etEmail.setText("ada.lund@mail.example"); etPhone.setText("5550123")
            tvCountry.setText(country); etAddressOne.setText("1 Pier Road"); etCity.setText("Portland"); tvState.setText("Maine"); etPostal.setText("04101")
            click(amsButton)
        }
        return form
    }

    /** From the address summary: Continue, the additional fields' Continue, the first shipping method. */
    private fun toPayment(home: HomeActivity): PaymentMethodFragment {
        click(screen<AddressFragment>(home).binding.amsButton)
        click(screen<AdditionalFieldsFragment>(home).binding.btnSubmit)
        val methods = screen<ShippingMethodFragment>(home)
        AppRun.waitUntil("the shipping methods") { methods.binding.recyclerView.adapter != null }
        click(AppRun.rows(methods.binding.recyclerView)[0])
        click(methods.binding.btnCheckout)
        val pay = screen<PaymentMethodFragment>(home)
        AppRun.waitUntil("the payment methods") { pay.binding.paymentMethodsView.adapter != null }
        return pay
    }

    private fun pay(home: HomeActivity, pay: PaymentMethodFragment, row: Int) {
        click(AppRun.rows(pay.binding.paymentMethodsView)[row])
        click(pay.binding.btnContinue)
    }

    private fun guestHome(): HomeActivity {
        server.config().addProperty("store_authorization", 0)
        return AppRun.home()
    }

    /** As a guest from the cart's Checkout through billing (in country) and shipping to the address summary. */
    private fun guestToAddress(country: String = "United States (US)"): HomeActivity {
        val home = guestHome()
        checkout(home)
        billing(home, country = country)
        click(screen<ShippingDetailsFragment>(home).binding.amsButton)
        return home
    }

    /** The stub's order, as get_order_details answers it. */
    private fun order(id: String): JsonObject {
        val c = URL(server.baseUrl() + "/wp-json/store/v1/get_order_details").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{\"order_id\":\"$id\"}".toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    private fun texts(home: HomeActivity) = AppRun.texts(top(home)!!.requireView())

    @Test
    fun guestChecksOutWithCashOnDelivery() {
        val home = guestToAddress()
        pay(home, toPayment(home), 0)
        screen<TransactionResultFragment>(home)
        assertEquals(listOf("Thank you!", "Your order has been received.", "View orders", "Continue shopping"), texts(home))
        assertEquals(0, ApiData.getCartItems(home).size)
        val placed = order("5013") // the stub's next order number
        assertEquals(listOf("processing", "cod", "0", "ada.lund@mail.example", "ME", "Flat rate", "17.00"), listOf(placed["status"], placed["payment_method"],
            placed["customer_id"], placed["billing"].asJsonObject["email"], placed["shipping"].asJsonObject["state"],
            placed["shipping_lines"].asJsonArray[0].asJsonObject["method_title"], placed["total"]).map { it.asString })
    }

    /** Checks out as Maren by card; returns the payment page's address. */
    private fun cardPaymentPage(home: HomeActivity): String {
        checkout(home)
        pay(home, toPayment(home), 2)
        val order = screen<ProcessingOrderFragment>(home)
        AppRun.waitUntil("the payment page") { order.binding.wvPayments.visibility == View.VISIBLE }
        return shadowOf(AppRun.descendants(order.binding.wvPayments).filterIsInstance<WebView>().first()).lastLoadedUrl
    }

    /** Runs the clock on in steps of a second, letting each answer come in. */
    private fun advance(seconds: Int) = repeat(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(15)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signedInPaysOnThePaymentPageFoundPaidByPolling() {
        val home = AppRun.signedInHome(server)
        val page = cardPaymentPage(home)
        assertTrue(page, page.startsWith(server.baseUrl() + "/checkout/order-pay/5013/"))
        assertEquals("pending", order("5013")["status"].asString)
        advance(10)
        assertTrue(texts(home).toString(), "4:50" in texts(home) || "4:49" in texts(home))
        val c = URL(page).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        assertEquals(200, c.responseCode)
        advance(20)
        screen<TransactionResultFragment>(home)
        assertEquals("Thank you!", texts(home).first())
        click(home.findViewById<View>(R.id.btn_action)!!)
        val orders = screen<MyOrdersFragment>(home)
        AppRun.waitUntil("the orders") { (orders.binding.rvMyOrders.adapter?.itemCount ?: 0) > 0 }
        assertEquals("#5013", AppRun.texts(AppRun.rows(orders.binding.rvMyOrders)[0]).first())
    }

    @Test
    fun thePaymentPageRunningOutOfTimeEndsInTheFailure() {
        val home = AppRun.signedInHome(server)
        cardPaymentPage(home)
        advance(310)
        screen<TransactionResultFragment>(home)
        assertEquals(home.getString(R.string.failed), texts(home).first())
        assertEquals("pending", order("5013")["status"].asString)
    }

    /** The payment page's BACK asks first; No keeps the page and its clock, Yes stops the clocks and leaves it. */
    @Test
    fun thePaymentPagesBackAsksBeforeCancelling() {
        val home = AppRun.signedInHome(server)
        cardPaymentPage(home)
        val page = top(home) as ProcessingOrderFragment
        fun back(): android.app.AlertDialog {
            AppRun.iconIn(page.binding.amsTitleBar, R.drawable.ams_ic_back).performClick()
            return ShadowDialog.getLatestDialog() as android.app.AlertDialog
        }
        val ask = back()
        assertEquals(home.getString(R.string.cancelTransac), shadowOf(ask).message)
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE))
        advance(10)
        assertTrue(texts(home).toString(), top(home) === page && ("4:50" in texts(home) || "4:49" in texts(home)))
        click(back().getButton(DialogInterface.BUTTON_POSITIVE))
        screen<PaymentMethodFragment>(home)
        advance(310)
        assertTrue(top(home) is PaymentMethodFragment)
        assertTrue(home.supportFragmentManager.fragments.none { it is TransactionResultFragment })
    }

    /** Stored settings without a ship-to-countries entry: Checkout still opens the billing form. */
    @Test
    fun checkoutGoesOnWhenTheSettingsLeaveOutShipToCountries() {
        val home = guestHome()
        val settings = ApiData.getSettingsData(home)!!.filter { it.id != "woocommerce_ship_to_countries" }
        ApiData.saveSettingsData(home, Gson().toJson(settings))
        checkout(home)
        screen<BillingDetailsFragment>(home)
    }

    @Test
    fun aGuestSignsInFirstWhereTheStoreAsksForIt() {
        val home = AppRun.home()
        checkout(home)
        screen<LoginFragment>(home)
    }

    @Test
    fun theCheckoutFieldsPluginOpensItsForm() {
        server.config().getAsJsonArray("active_plugins").add(JsonParser.parseString("{\"plugin\":\"woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php\"}"))
        val home = guestHome()
        checkout(home)
        screen<CheckoutFieldsFragment>(home)
    }

    @Test
    fun billingRefusesAnEmptyRequiredField() {
        val home = guestHome()
        checkout(home)
        val form = billing(home, firstName = "")
        assertEquals(home.getString(R.string.first_name), form.binding.tilFirstName.error.toString())
        assertTrue(top(home) is BillingDetailsFragment)
        assertEquals(null, ApiData.getBilling(home))
    }

    @Test
    fun noShippingMethodForTheAddressSendsTheShopperBack() {
        val home = guestToAddress("United Kingdom (UK)")
        click(screen<AddressFragment>(home).binding.amsButton)
        click(screen<AdditionalFieldsFragment>(home).binding.btnSubmit)
        AppRun.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.change_your_address), ShadowToast.getTextOfLatestToast())
        screen<AdditionalFieldsFragment>(home)
    }

    @Test
    fun theStoresAdditionalFieldsShowTakeADateAndAnOption() {
        val home = guestToAddress()
        click(screen<AddressFragment>(home).also { AppRun.waitUntil("the checkout fields") { ApiData.getCheckoutFieldData(home) != null } }.binding.amsButton)
        val fields = screen<AdditionalFieldsFragment>(home)
        val views = AppRun.descendants(fields.binding.llContainer)
        val labels = AppRun.texts(fields.binding.llContainer) + views.filterIsInstance<TextInputLayout>().map { "${it.hint}" } + views.filterIsInstance<AutoCompleteTextView>().map { "${it.hint}" }
        assertTrue(labels.toString(), labels.containsAll(listOf("Delivery", "Delivery date", "Delivery window", "Gift wrap", "Extras", "Leave at the door", "Phone for the courier", "Order notes")))
        val date = views.filterIsInstance<TextInputEditText>().first { it.inputType == InputType.TYPE_NULL }
        click(date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2027, 0, 5); click(getButton(DialogInterface.BUTTON_POSITIVE)) }
        assertEquals("2027-1-5", date.text.toString())
        val cloth = views.filterIsInstance<RadioButton>().first { it.text == "Cloth" }
        click(cloth)
        assertTrue(cloth.isChecked)
        click(fields.binding.btnSubmit)
        screen<ShippingMethodFragment>(home)
    }

    @Test
    fun aGuestOpensAnAccountAtCheckoutAndGoesOnSignedIn() {
        server.config().getAsJsonArray("account_settings")[2].asJsonObject.addProperty("value", "yes") // sign-up at checkout
        val home = guestToAddress()
        assertTrue(texts(home).contains("Create an account"))
        click(screen<AddressFragment>(home).binding.amsButton)
        click(screen<AdditionalFieldsFragment>(home).binding.btnSubmit)
        screen<ShippingMethodFragment>(home)
        assertEquals("ada.lund@mail.example", ApiData.getUserProfileData(home)!!.email)
        val c = URL(server.baseUrl() + "/wp-json/store/v1/get_user_profile").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + ApiData.getLoginData(home)!!.access_token)
        assertTrue(c.inputStream.reader().readText().contains("1 Pier Road"))
    }
}
