package com.galvanor.app252098

import com.galvanor.app252098.AppRun.rows
import com.galvanor.app252098.AppRun.click
import com.galvanor.app252098.AppRun.signedInHome
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.dashboard.ApplyCouponFragment
import app.dashboard.AttributeFragment
import app.dashboard.CartFragment2
import app.dashboard.RedeemRewardsFragment
import android.widget.TextView
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowToast
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The cart against the shop-server stand-in: products put in the cart through the
 * product screen's Add to cart, the cart opened as the app opens it, quantities, removal, totals;
 * coupons checked against their rules on the device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    /** Opens the product screen as the home's product tap does and taps Add to cart. */
    private fun addToCart(home: HomeActivity, id: Int): AttributeFragment {
        val listed = java.net.URL(server.baseUrl() + "/wp-json/store/v1/get_products?include=$id").readText()
        ApiData.setSelectedProduct(home, Gson().fromJson(listed, Array<Value>::class.java).single(), "")
        home.loadFragment(AttributeFragment().apply { arguments = Bundle().apply { putInt("product_id", id) } })
        AppRun.waitUntil({ "product $id: " + AppRun.texts(home.window.decorView) }) {
            (top(home) as? AttributeFragment)?.binding?.tvSkuValue?.text?.isNotEmpty() == true
        }
        val screen = top(home) as AttributeFragment
        click(screen.binding.btnAddCart)
        return screen
    }

    private fun top(home: HomeActivity) = home.supportFragmentManager.fragments.lastOrNull()

    private fun cart(home: HomeActivity): CartFragment2 {
        AppRun.waitUntil("the cart to open") { top(home) is CartFragment2 }
        return top(home) as CartFragment2
    }

    private fun row(cart: CartFragment2, index: Int, id: Int) = rows(cart.binding.rvCart)[index].requireViewById<View>(id)

    @Test
    fun viewCartListsTheCartAndPlusMinusChangeQuantityAndTotals() {
        val home = AppRun.home()
        val product = addToCart(home, 101)
        click(product.binding.bottomView.btnContinue)
        val cart = cart(home)
        assertEquals(listOf("Canvas Tote Bag"), rows(cart.binding.rvCart).map { AppRun.texts(it).first() })
        assertEquals("$24.00", cart.binding.tvSubtotal.text.toString())

        click(row(cart, 0, com.galvaNor.app252098.R.id.tv_plus))
        click(row(cart, 0, com.galvaNor.app252098.R.id.tv_plus))
        assertEquals("3", (row(cart, 0, com.galvaNor.app252098.R.id.tv_quantity) as android.widget.TextView).text.toString())
        assertEquals("$72.00", (row(cart, 0, com.galvaNor.app252098.R.id.tv_price) as android.widget.TextView).text.toString())
        assertEquals("$72.00", cart.binding.tvSubtotal.text.toString())
        assertEquals("$72.00", cart.binding.tvTotal.text.toString())
        assertEquals("3", ApiData.getCartItems(home).single().quantity)
        assertEquals("1", home.cartCount)

        click(row(cart, 0, com.galvaNor.app252098.R.id.tv_minus))
        assertEquals("$48.00", cart.binding.tvTotal.text.toString())
        assertEquals("2", ApiData.getCartItems(home).single().quantity)
        AppRun.screenshot(home, "cart")
    }

    @Test
    fun minusStopsAtOneAndRemoveAsksThenDropsTheLine() {
        val home = AppRun.home()
        addToCart(home, 101)
        addToCart(home, 104)
        home.loadFragment(CartFragment2(), true)
        val cart = cart(home)
        assertEquals("$33.00", cart.binding.tvTotal.text.toString())

        click(row(cart, 1, com.galvaNor.app252098.R.id.tv_minus))
        assertEquals("1", ApiData.getCartItems(home)[1].quantity)

        click(row(cart, 0, com.galvaNor.app252098.R.id.tv_remove))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(listOf(104), ApiData.getCartItems(home).map { it.id })
        assertEquals("1", home.cartCount)
        assertEquals(1, rows(cart.binding.rvCart).size)
        assertEquals("$9.00", cart.binding.tvTotal.text.toString())

        click(row(cart, 0, com.galvaNor.app252098.R.id.tv_remove))
        click((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(0, ApiData.getCartItems(home).size)
        assertEquals(View.VISIBLE, cart.binding.emptyCartLayout.visibility)
        assertEquals(View.GONE, cart.binding.cartLayout.visibility)
    }

    /** Opens the coupon screen from the cart and returns it. */
    private fun openCoupons(home: HomeActivity, cart: CartFragment2): ApplyCouponFragment {
        click(cart.binding.tvApplyCoupon)
        AppRun.waitUntil("the coupon screen") { top(home) is ApplyCouponFragment }
        return top(home) as ApplyCouponFragment
    }

    /** Types the code, taps APPLY and waits for the answer; returns the status line. */
    private fun apply(screen: ApplyCouponFragment, code: String): String {
        val status = screen.binding.tvCouponStatus
        status.text = ""
        screen.binding.etCoupon.setText(code)
        click(screen.binding.btnApplyCoupon)
        AppRun.waitUntil("an answer to $code") { status.text.isNotEmpty() }
        return status.text.toString()
    }

    @Test
    fun aCouponAppliesToTheCartTotalAndIsRemoved() {
        val home = AppRun.home()
        addToCart(home, 101)
        home.loadFragment(CartFragment2(), true)
        val screen = openCoupons(home, cart(home))
        assertEquals("Coupon applicable", apply(screen, "SAVE10"))
        val row = rows(screen.binding.rvCoupons).single()
        assertEquals(listOf("save10", "You saved: $2.40"), AppRun.texts(row).take(2).let { listOf(it[0], AppRun.texts(row).first { t -> t.startsWith("You saved") }) })
        AppRun.screenshot(home, "coupon")
        // Removed, then applied again.
        click(row.requireViewById(com.galvaNor.app252098.R.id.iv_cancel))
        assertEquals(0f, screen.getCouponViewModel().discount.value)
        assertEquals("Coupon applicable", apply(screen, "save10"))

        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val cart = cart(home)
        assertEquals("-$2.40", cart.binding.tvDiscount.text.toString())
        assertEquals("$21.60", cart.binding.tvTotal.text.toString())

        val again = openCoupons(home, cart)
        assertEquals("Coupon Already Applied", apply(again, "save10"))
    }

    @Test
    fun couponRulesRefuseWithTheirMessages() {
        val home = AppRun.home()
        addToCart(home, 101)
        addToCart(home, 104)
        home.loadFragment(CartFragment2(), true)
        val screen = openCoupons(home, cart(home))
        assertEquals("Please enter a coupon code", apply(screen, ""))
        assertEquals("Invalid coupon code.", apply(screen, "nope"))
        // Usage limit reached.
        assertEquals("LAUNCH can not be applied", apply(screen, "launch"))
        // Sale items excluded: only the full-price tote bag is discounted.
        assertEquals("Coupon applicable", apply(screen, "fullprice"))
        assertEquals(2.4f, screen.getCouponViewModel().discount.value)
        // Minimum spend of 50 on a subtotal of 33.
        assertEquals("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.", apply(screen, "fiver"))
        assertEquals(2.4f, screen.getCouponViewModel().discount.value)
    }

    /** The store runs Points & Rewards (100 points = $1); Maren holds 140 points. */
    private fun withPointsAndRewards() {
        server.config().getAsJsonArray("active_plugins").add(JsonObject().apply { addProperty("plugin", "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php") })
    }

    /** From the cart, opens Redeem points and types the points once the balance shows. */
    private fun redeem(home: HomeActivity, cart: CartFragment2, points: String): RedeemRewardsFragment {
        click(cart.binding.tvRedeemPoints)
        AppRun.waitUntil("the rewards screen with the balance") { (top(home) as? RedeemRewardsFragment)?.binding?.etCoupon?.isEnabled == true }
        val screen = top(home) as RedeemRewardsFragment
        assertEquals("140 pts", screen.binding.tvRewardPoints.text.toString())
        screen.binding.etCoupon.setText(points)
        click(screen.binding.btnRedeemRewards)
        return screen
    }

    @Test
    fun pointsAreRedeemedAgainstTheCartTotal() {
        withPointsAndRewards()
        val home = signedInHome(server)
        val product = addToCart(home, 101)
        click(product.binding.bottomView.btnContinue)
        val cart = cart(home)
        assertEquals(View.VISIBLE, cart.binding.tvRedeemPoints.visibility)
        redeem(home, cart, "120")
        val back = cart(home)
        assertEquals("-$1.20", back.binding.tvRewardsAmount.text.toString())
        assertEquals("$22.80", back.binding.tvTotal.text.toString())
        click(back.binding.ivRewardsCancel)
        assertEquals("$24.00", back.binding.tvTotal.text.toString())
        assertEquals(View.GONE, back.binding.tvRewardsAmount.visibility)
    }

    @Test
    fun morePointsThanTheBalanceAreRefused() {
        withPointsAndRewards()
        val home = signedInHome(server)
        addToCart(home, 101)
        home.loadFragment(CartFragment2(), true)
        val screen = redeem(home, cart(home), "500")
        AppRun.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Please try again" }
        assertEquals(true, screen.binding.etCoupon.isEnabled)
        assertEquals(screen, top(home))
        assertEquals(null, cartViewModelOf(home).rewardsAmount.value)
    }

    @Test
    fun aGuestIsNotOfferedPoints() {
        withPointsAndRewards()
        val home = AppRun.home()
        addToCart(home, 101)
        home.loadFragment(CartFragment2(), true)
        assertEquals(View.GONE, cart(home).binding.tvRedeemPoints.visibility)
    }

    private fun cartViewModelOf(home: HomeActivity) = androidx.lifecycle.ViewModelProvider(home)[app.viewmodel.CouponViewModel::class.java]
}
