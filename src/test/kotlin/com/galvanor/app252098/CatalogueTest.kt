package com.galvanor.app252098

import com.galvanor.app252098.AppRun.rows
import com.galvanor.app252098.AppRun.click
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.AttributeFragment
import app.dashboard.CartFragment
import app.utils.PriceFormatter
import app.dashboard.GalleryFragment
import app.dashboard.ReviewsFragment
import app.dashboard.VariationSelectionFragment
import app.dashboard.WriteReviewFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.google.gson.JsonParser
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The catalogue: the product screen opened from the home as the home's
 * product taps open it, variations, quantity, add to cart with the badge and the "View cart"
 * sheet, the gallery, the reviews, and the points hint, against the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogueTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    /**
     * From the launcher to the home, then the product screen as the home's product tap opens it:
     * the listed product is selected and the screen opened with its id.
     */
    private fun openProduct(id: Int): HomeActivity {
        val main = AppRun.launch().get()
        AppRun.waitUntil("the splash to route on") { shadowOf(main).peekNextStartedActivity() != null }
        val home = AppRun.next(main, HomeActivity::class.java)
        val listed = java.net.URL(server.baseUrl() + "/wp-json/store/v1/get_products?include=$id").readText()
        ApiData.setSelectedProduct(home, Gson().fromJson(listed, Array<Value>::class.java).single(), "")
        home.loadFragment(AttributeFragment().apply { arguments = Bundle().apply { putInt("product_id", id) } })
        AppRun.waitUntil({ "product $id to show: " + AppRun.texts(home.window.decorView) }) {
            product(home)?.let { it.binding.tvProductTitle.text.isNotEmpty() && it.binding.tvSkuValue.text.isNotEmpty() } == true
        }
        return home
    }

    private fun product(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<AttributeFragment>().lastOrNull()

    private fun top(home: HomeActivity) = home.supportFragmentManager.fragments.last()

    @Test
    fun productDetailShowsTheProductAndAddsItToTheCart() {
        val home = openProduct(102)
        val screen = product(home)!!
        val b = screen.binding
        assertEquals("Waxed Roll-Top Backpack", b.tvProductTitle.text.toString())
        assertEquals("$120.00", b.tvOldPrice.text.toString())
        assertEquals("$96.00", b.tvNewPrice.text.toString())
        assertEquals("8 in stock", b.tvQuantity.text.toString())
        assertEquals("HL-102", b.tvSkuValue.text.toString())
        assertEquals("(11)", b.tvReviewCount.text.toString())
        // Sold individually: no quantity controls.
        assertEquals(View.GONE, b.llCartCount.visibility)

        click(b.btnAddCart)
        val lines = ApiData.getCartItems(home)
        assertEquals(1, lines.size)
        assertEquals(102, lines[0].id)
        assertEquals("1", lines[0].quantity)
        assertEquals("$96.00", lines[0].price)
        assertEquals("$120.00", lines[0].oldPrice)
        assertEquals("1", home.cartCount)
        assertEquals(View.VISIBLE, b.bottomView.root.visibility)

        click(b.bottomView.ivClose)
        assertEquals(View.GONE, b.bottomView.root.visibility)
        AppRun.screenshot(home, "product-detail")
    }

    @Test
    fun quantityStaysAtLeastOneAndAddingTheSameProductAgainAddsToItsLine() {
        val home = openProduct(101)
        val b = product(home)!!.binding
        assertEquals(View.VISIBLE, b.llCartCount.visibility)
        click(b.ivSubtractQuantity)
        assertEquals("1", b.tvProductQuantity.text.toString())
        click(b.ivAddQuantity)
        click(b.ivAddQuantity)
        assertEquals("3", b.tvProductQuantity.text.toString())
        click(b.ivSubtractQuantity)
        assertEquals("2", b.tvProductQuantity.text.toString())
        b.tvProductQuantity.setText("0")
        assertEquals("1", b.tvProductQuantity.text.toString())
        b.tvProductQuantity.setText("")
        assertFalse(b.btnAddCart.isEnabled)
        b.tvProductQuantity.setText("2")

        click(b.btnAddCart)
        click(b.btnAddCart)
        val lines = ApiData.getCartItems(home)
        assertEquals(1, lines.size)
        assertEquals("4", lines[0].quantity)
        assertEquals("1", home.cartCount)
    }

    /** Taps a picker row, reads the options offered, picks one and returns to the product. */
    private fun pick(home: HomeActivity, row: View, option: String): List<String> {
        click(row)
        AppRun.waitUntil("the options") { top(home) is VariationSelectionFragment }
        val list = (top(home).view as android.view.ViewGroup).getChildAt(1) as RecyclerView
        val options = rows(list)
        val offered = options.map { AppRun.texts(it).single() }
        click(options[offered.indexOf(option)].requireViewById(R.id.radio_button))
        AppRun.waitUntil("the product screen again") { top(home) is AttributeFragment }
        return offered
    }

    @Test
    fun aVariationIsPickedFromItsOptionsAndEachVariationIsItsOwnLine() {
        val home = openProduct(103)
        val b = product(home)!!.binding
        AppRun.waitUntil("the variation pickers") { b.rvVariations.visibility == View.VISIBLE && b.btnAddCart.visibility == View.VISIBLE }
        assertEquals(listOf(listOf("Colour", "Sea"), listOf("Size", "Small")), rows(b.rvVariations).map { AppRun.texts(it) })
        assertEquals("$18.00", b.tvNewPrice.text.toString())
        click(b.btnAddCart)

        assertEquals(listOf("Sea", "Sand"), pick(home, rows(b.rvVariations)[0], "Sand"))
        assertEquals(listOf("Colour", "Sand"), AppRun.texts(rows(b.rvVariations)[0]))
        assertEquals("$16.00", b.tvNewPrice.text.toString())
        assertEquals("3 in stock", b.tvQuantity.text.toString())
        click(b.btnAddCart)

        val lines = ApiData.getCartItems(home)
        assertEquals(listOf(1031, 1032), lines.map { it.id })
        assertEquals(listOf("Colour: Sea, Size: Small", "Colour: Sand, Size: Small"), lines.map { it.attributes })
        assertEquals(listOf("$18.00", "$16.00"), lines.map { it.price })
        assertEquals("2", home.cartCount)
    }

    @Test
    fun onlyOptionsThatSomeVariationStillHasAreOfferedAndAnOutOfStockOneIsNotAdded() {
        val home = openProduct(103)
        val b = product(home)!!.binding
        AppRun.waitUntil("the variation pickers") { b.rvVariations.visibility == View.VISIBLE && b.btnAddCart.visibility == View.VISIBLE }
        pick(home, rows(b.rvVariations)[0], "Sand")
        // No large mug comes in sand.
        assertEquals(listOf("Small"), pick(home, rows(b.rvVariations)[1], "Small"))
        assertEquals(listOf("Sea", "Sand"), pick(home, rows(b.rvVariations)[0], "Sea"))
        assertEquals(listOf("Small", "Large"), pick(home, rows(b.rvVariations)[1], "Large"))

        assertEquals("$24.00", b.tvNewPrice.text.toString())
        assertEquals("Out of stock", b.tvQuantity.text.toString())
        assertEquals(listOf("Out of stock"), AppRun.texts(b.btnAddCart))
        click(b.btnAddCart)
        assertTrue(ApiData.getCartItems(home).isEmpty())
    }

    @Test
    fun productListShowsAPageOfProductsInTheStoresOrderAndOpensTheTappedOne() {
        val main = AppRun.launch().get()
        AppRun.waitUntil("the splash to route on") { shadowOf(main).peekNextStartedActivity() != null }
        val home = AppRun.next(main, HomeActivity::class.java)
        val (orderBy, order) = PriceFormatter.getSortOrder(ApiData.getSettingsData(home))
        home.loadFragment(CartFragment().apply {
            arguments = Bundle().apply {
                putString("product_url", server.baseUrl() + "/wp-json/store/v1/get_products")
                putString("filter_url", server.baseUrl() + "/wp-json/store/v1/get_product_attributes_and_terms")
                putString("order", order)
                putString("order_by", orderBy)
                putString("productListTitle", "New Products")
            }
        })
        AppRun.waitUntil("the product list") { home.supportFragmentManager.fragments.lastOrNull() is CartFragment }
        val list = (top(home) as CartFragment).binding.productsView.gridRecyclerView!!
        AppRun.waitUntil("the products") { list.adapter?.itemCount == 8 }
        assertTrue(AppRun.texts(home.window.decorView).contains("New Products"))
        // Newest first ("date", the store's default sorting); one short page ends the paging.
        val cards = rows(list)
        assertEquals(listOf("Zip Pouch", "Merino Crew Jumper"), cards.take(2).map { AppRun.texts(it).first() })
        assertEquals(1, server.requests().count { it.endsWith("/get_products") })

        click(cards[0])
        AppRun.waitUntil("the tapped product") { product(home)?.binding?.tvSkuValue?.text?.toString() == "HL-106" }
        AppRun.iconIn(product(home)!!.binding.amsTitleBar, R.drawable.ams_ic_back).performClick()
        AppRun.waitUntil("the list again") { top(home) is CartFragment }
    }

    @Test
    fun relatedProductsListTheRelatedIdsAndOpenTheTappedOne() {
        val home = openProduct(101)
        val b = product(home)!!.binding
        AppRun.waitUntil("the related products") { b.rvRelatedProducts.adapter?.itemCount == 2 }
        val cards = rows(b.rvRelatedProducts)
        assertEquals(listOf("Waxed Roll-Top Backpack", "Zip Pouch"), cards.map { it.requireViewById<android.widget.TextView>(R.id.tv_product_title).text.toString() })
        click(cards[0].requireViewById(R.id.rl_parent))
        AppRun.waitUntil("the related product's screen") { product(home)?.binding?.tvSkuValue?.text?.toString() == "HL-102" }
    }

    /** A product screen shows the product its opener gave: back from a related product, and a home tap after one. */
    @Test
    fun eachOpenerShowsTheProductItGave() {
        val home = AppRun.home()
        fun shows(sku: String) = AppRun.waitUntil("$sku to show") { product(home)?.view != null && product(home)!!.binding.tvSkuValue.text.toString() == sku }
        fun tapNewArrival(slot: Int) = AppRun.descendants((AppRun.shown(home) as app.dashboard.DashboardFragment).binding.llContainer)
            .first { it.findViewById<View>(slot) != null && "New arrivals" in AppRun.texts(it) }.requireViewById<View>(slot).performClick()
        tapNewArrival(R.id.rl_first_product)
        shows("HL-106")
        val b = product(home)!!.binding
        AppRun.waitUntil("the related products") { b.rvRelatedProducts.adapter?.itemCount == 1 }
        click(rows(b.rvRelatedProducts)[0].requireViewById(R.id.rl_parent))
        shows("HL-101")
        home.onBackPressedDispatcher.onBackPressed()
        shows("HL-106")
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil("the home") { AppRun.shown(home) is app.dashboard.DashboardFragment }
        tapNewArrival(R.id.rl_second_product)
        shows("HL-105")
    }

    @Test
    fun relatedProductsByAFilterArePagedFromTheCategorySearch() {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings")
            .addProperty("filter_related_products_by_on_detail_page", "featured")
        val home = openProduct(106)
        val grid = product(home)!!.binding.productsView.gridRecyclerView!!
        AppRun.waitUntil("the related grid") { grid.adapter?.itemCount == 2 }
        val cards = rows(grid)
        assertEquals(listOf("Waxed Roll-Top Backpack", "Canvas Tote Bag"), cards.map { AppRun.texts(it).first() })
        click(cards[1])
        AppRun.waitUntil("the tapped product") { product(home)?.binding?.tvSkuValue?.text?.toString() == "HL-101" }
    }

    @Test
    fun galleryOpensOnTheTappedPhotoAndCloses() {
        val home = openProduct(102)
        val b = product(home)!!.binding
        rows(b.viewPager.getChildAt(0) as RecyclerView)[0].requireViewById<View>(R.id.iv_product).performClick()
        AppRun.waitUntil("the gallery") { top(home) is GalleryFragment }
        val gallery = top(home) as GalleryFragment
        AppRun.waitUntil("the photos") { gallery.binding.viewPager.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, gallery.binding.rvAllProductImages.visibility)
        click(gallery.binding.cvCancel)
        AppRun.waitUntil("the product again") { top(home) is AttributeFragment }
    }

    @Test
    fun reviewsPreviewThenAllReviewsWithTheirStarsThenWriteOne() {
        // A store without the bottom bar, so that the screen has room for all four review rows.
        server.config().getAsJsonObject("theme").remove("bottom_menu_items")
        val home = openProduct(101)
        val b = product(home)!!.binding
        AppRun.waitUntil("the review preview") { b.rvReviews.adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, b.llWriteReview.visibility)

        click(b.clSeeAllReviews)
        AppRun.waitUntil("all reviews") { top(home) is ReviewsFragment }
        val reviews = top(home) as ReviewsFragment
        AppRun.waitUntil("the star summary") { reviews.viewModel.ratingData.value != null }
        AppRun.waitUntil("the review rows") { ComposeTree.texts(reviews.binding.composeLayout).contains("Lee W.") }
        val shown = ComposeTree.texts(reviews.binding.composeLayout)
        // The summary counts the stars of all four reviews; the rows come newest first.
        assertTrue(shown.toString(), shown.containsAll(listOf("4.5", "4 reviews", "Lee W.", "Sturdy.", "Mia K.")))
        assertTrue(shown.indexOf("Lee W.") < shown.indexOf("Mia K."))

        ComposeTree.click(reviews.binding.composeLayout, home.getString(R.string.writeareview))
        AppRun.waitUntil("the review form") { top(home) is WriteReviewFragment }
        val form = (top(home) as WriteReviewFragment).binding.composeView
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ComposeTree.click(form, "5")
        ComposeTree.type(form, 0, "Jo B.")
        ComposeTree.type(form, 1, "jo@example.com")
        ComposeTree.type(form, 2, "Fits a laptop.")
        ComposeTree.click(form, home.getString(R.string.submit_rev))
        AppRun.waitUntil("the review to be posted") { top(home) !is WriteReviewFragment }

        val listed = JsonParser.parseString(java.net.URL(server.baseUrl() + "/wp-json/store/v1/get_product_reviews?product_id=101").readText()).asJsonArray
        val posted = listed.first().asJsonObject
        assertEquals("Jo B.", posted.get("reviewer").asString)
        assertEquals(5, posted.get("rating").asInt)
        assertEquals("Fits a laptop.", posted.get("review").asString)
    }

    @Test
    fun pointsHintShowsWhenThePointsAddOnIsActive() {
        val plugin = JsonObject().apply { addProperty("plugin", "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php") }
        server.config().getAsJsonArray("active_plugins").add(plugin)
        val home = openProduct(101)
        val b = product(home)!!.binding
        AppRun.waitUntil("the points hint") { b.llRewards.visibility == View.VISIBLE }
        assertTrue(b.tvRewards.text.toString(), b.tvRewards.text.toString().matches(Regex("Purchase this product now and earn 24 +Points +!")))
        click(b.btnAddCart)
        assertEquals(24, ApiData.getCartItems(home)[0].points)
    }

    @Test
    fun freePlanBannerShowsOnTheFreePlanAndOpensItsLink() {
        val home = openProduct(101)
        val b = product(home)!!.binding
        assertEquals(View.VISIBLE, b.rlFreePlan.visibility)
        click(b.rlFreePlan)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
    }
}

/** Reads and drives Compose content through its semantics, as a user's taps and typing would. */
object ComposeTree {
    private fun nodes(view: ComposeView): List<SemanticsNode> {
        val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(view: ComposeView): List<String> = nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps what shows label (or the clickable around it). */
    fun click(view: ComposeView, label: String) {
        var node: SemanticsNode? = nodes(view).first { label in labels(it) }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Types into the index-th text field. */
    fun type(view: ComposeView, index: Int, text: String) {
        val field = nodes(view).filter { SemanticsActions.SetText in it.config }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
