package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.descendants
import com.galvanor.app252098.AppRun.iconIn
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.BannerAds
import app.dashboard.DashboardFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home: HomeActivity shows the dashboard sections from the stub's get_async_dashboard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    @Before
    fun setUp() {
        BannerAds.requested.clear()
    }

    private val dashboardPath = "/wp-json/store/v1/get_async_dashboard"

    /** From the launcher through the splash into HomeActivity, until the home shows its sections. */
    private fun openHome(): HomeActivity = openHome { }

    /** As openHome, with the dashboard the splash cached changed by edit first. */
    private fun openHome(edit: (com.google.gson.JsonArray) -> Unit): HomeActivity {
        val main = AppRun.launch().get()
        AppRun.waitUntil({ "the splash to open home after " + server.requests() }) { shadowOf(main).peekNextStartedActivity() != null }
        val cached = com.google.gson.JsonParser.parseString(AppRun.prefs().getString("dashboard_data", "[]")).asJsonArray
        edit(cached)
        AppRun.prefs().edit().putString("dashboard_data", cached.toString()).commit()
        val home = AppRun.next(main, HomeActivity::class.java)
        AppRun.waitUntil("the home") { shown(home) != null }
        if (shown(home) is DashboardFragment) {
            AppRun.waitUntil("the home sections") { sections(home).childCount > 0 }
        }
        return home
    }

    private fun webViewSection(sections: com.google.gson.JsonArray) =
        sections.map { it.asJsonObject }.first { it.getAsJsonObject("style").get("view_type").asString == "web_view" }

    private fun dashboard(home: HomeActivity) = shown(home) as DashboardFragment

    private fun sections(home: HomeActivity): ViewGroup = dashboard(home).binding.llContainer

    /** The section whose texts include label. */
    private fun section(home: HomeActivity, label: String): View {
        val container = sections(home)
        return (0 until container.childCount).map { container.getChildAt(it) }.first { label in AppRun.texts(it) }
    }

    private fun shownScreen(home: HomeActivity): Fragment? {
        AppRun.waitUntil("the next screen") { shown(home) !is DashboardFragment }
        return shown(home)
    }

    @Test
    fun opensHomeWithEverySectionFromTheCachedDashboard() {
        val home = openHome()
        val labels = listOf(
            "Spring goods are in", "New arrivals", "Shop by category", "On sale", "Featured",
            "From the journal", "Latest posts", "Most discussed", "Topics", "About us",
        )
        val texts = AppRun.texts(sections(home))
        labels.forEach { assertTrue("$it in $texts", it in texts) }
        assertTrue("Bags" in texts && "Waxed Roll-Top Backpack" in texts && "Makers" in texts)
        // The splash cached the dashboard, so the home makes no request of its own.
        assertEquals(1, server.requests().count { it == dashboardPath })
        assertEquals(View.VISIBLE, dashboard(home).binding.ivFacebook.visibility)
        println("Saved " + AppRun.screenshot(home, "home"))
    }

    @Test
    fun showsOnlyEnabledSectionsInPositionOrder() {
        val home = openHome()
        val texts = AppRun.texts(sections(home))
        assertFalse("Store news" in texts)
        val order = listOf(
            "Spring goods are in", "New arrivals", "Shop by category", "On sale", "Featured",
            "From the journal", "Latest posts", "Most discussed", "Topics", "About us",
        )
        val firsts = order.map { label -> (0 until sections(home).childCount).first { label in AppRun.texts(sections(home).getChildAt(it)) } }
        // Positions compare as numbers: the tenth section comes after the ninth, not after the first.
        assertEquals(firsts.sorted(), firsts)
        // Empty product lists (nothing viewed, empty cart) leave their sections hidden.
        assertFalse("Recently viewed" in texts)
        assertFalse("In your cart" in texts)
        // Social icons show only for the links the store set.
        assertEquals(View.GONE, dashboard(home).binding.ivTwitter.visibility)
    }

    private fun refresh(home: HomeActivity) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(dashboard(home).binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun pullToRefreshReloadsTheSections() {
        val home = openHome()
        refresh(home)
        AppRun.waitUntil("a second dashboard request") { server.requests().count { it == dashboardPath } == 2 }
        AppRun.waitUntil("the sections again") { "On sale" in AppRun.texts(sections(home)) }
        assertFalse(dashboard(home).binding.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun aFailedRefreshShowsTheTimeoutImage() {
        val home = openHome()
        server.failPath(dashboardPath)
        refresh(home)
        AppRun.waitUntil("the timeout image") { dashboard(home).binding.ivTimeout.visibility == View.VISIBLE }
        assertEquals(View.GONE, sections(home).visibility)
    }

    @Test
    fun tappingAProductOpensItsDetailAndRemembersIt() {
        val home = openHome()
        val product = ApiData.getDashboardData(home)!!.first { it.style.view_type == "prod_1_2" }.value!![0]
        section(home, "New arrivals").requireViewById<View>(R.id.rl_first_product).performClick()
        val screen = shownScreen(home)!!
        assertEquals(product.id, screen.requireArguments().getInt("product_id"))
        assertEquals(product.id, ApiData.getRecentProducts(home).first().id)
    }

    @Test
    fun withTheProductWebViewFlagAProductOpensItsPageInTheWebView() {
        server.config().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings")
            .addProperty("enable_web_view_interface_bool", 1)
        val home = openHome()
        val product = ApiData.getDashboardData(home)!!.first { it.style.view_type == "prod_1_2" }.value!![0]
        section(home, "New arrivals").requireViewById<View>(R.id.rl_first_product).performClick()
        assertEquals(product.permalink, shownScreen(home)!!.requireArguments().getString("url"))
    }

    @Test
    fun moreOnAProductSectionOpensTheProductList() {
        val home = openHome()
        section(home, "On sale").requireViewById<View>(R.id.cv_more_info).performClick()
        val args = shownScreen(home)!!.requireArguments()
        assertTrue(args.getString("product_url")!!.endsWith("/get_search_products"))
        assertEquals("New Products", args.getString("productListTitle"))
    }

    @Test
    fun anEnabledWebViewSectionEmbedsItsPage() {
        var url = ""
        val home = openHome { sections ->
            webViewSection(sections).addProperty("enable", 1)
            url = webViewSection(sections).getAsJsonArray("value")[0].asJsonObject.get("target_url").asString
        }
        val embedded = home.supportFragmentManager.fragments.first { it is DashboardFragment }.childFragmentManager.fragments.single()
        assertEquals(url, embedded.requireArguments().getString("url"))
        assertTrue(embedded.requireArguments().getBoolean("is_nested_webview"))
        assertTrue("On sale" in AppRun.texts(sections(home)))
    }

    @Test
    fun aLoneWebViewSectionIsTheWholeHome() {
        val home = openHome { sections ->
            val web = webViewSection(sections).apply { addProperty("enable", 1) }
            while (sections.size() > 0) sections.remove(0)
            sections.add(web)
        }
        val screen = shown(home)!!
        assertFalse(screen is DashboardFragment)
        assertTrue(screen.requireArguments().getString("url")!!.endsWith("/store-news/"))
    }

    @Test
    fun aSocialIconOpensItsLinkOutsideTheApp() {
        val home = openHome()
        dashboard(home).binding.ivFacebook.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://facebook.example/harborlane", intent.dataString)
    }

    @Test
    fun theTitleBarBadgeShowsTheCartCount() {
        ApiData.addToCart(AppRun.context, CartProductItem().apply { id = 7; name = "Zip Pouch"; quantity = "1"; originalProduct = Value(id = 7, name = "Zip Pouch") })
        ApiData.addToCart(AppRun.context, CartProductItem().apply { id = 8; name = "Linen Tea Towel"; quantity = "2"; originalProduct = Value(id = 8, name = "Linen Tea Towel") })
        val home = openHome()
        assertTrue("2" in AppRun.texts(dashboard(home).binding.amsTitleBar))
        assertEquals("2", home.cartCount)
        // The cart section lists what is in the cart.
        assertTrue("Linen Tea Towel" in AppRun.texts(section(home, "In your cart")))
    }

    /** The first row of the list in the section with label, tapped. */
    private fun tapFirstRow(home: HomeActivity, label: String, list: Int) {
        val rows = section(home, label).requireViewById<androidx.recyclerview.widget.RecyclerView>(list)
        val row = rows.getChildAt(0)
        (listOf(row) + descendants(row)).first { it.hasOnClickListeners() }.performClick()
    }

    @Test
    fun aBlogCategoryOpensItsPosts() {
        val home = openHome()
        tapFirstRow(home, "Topics", R.id.rv_blog_categories)
        val args = shownScreen(home)!!.requireArguments()
        assertEquals("Makers", args.getString("category_title"))
        assertTrue(args.getString("categories")!!.isNotEmpty())
    }

    @Test
    fun aBlogCategoryWithoutATextColourStillShows() {
        val home = openHome { sections -> sections.forEach { it.asJsonObject.getAsJsonObject("style").remove("blog_categories_text_color") } }
        assertTrue("Makers" in AppRun.texts(section(home, "Topics")))
    }

    @Test
    fun aProductCategoryOpensItsProducts() {
        val home = openHome()
        tapFirstRow(home, "Shop by category", R.id.rv_product_categories)
        val args = shownScreen(home)!!.requireArguments()
        assertEquals("Bags", args.getString("productListTitle"))
        assertTrue(args.getString("product_url")!!.contains("/get_search_products?category="))
    }

    @Test
    fun aPageOpensItsDetail() {
        val home = openHome()
        tapFirstRow(home, "About us", R.id.rv_pages)
        assertEquals("About us", shownScreen(home)!!.requireArguments().getString("pageTitle"))
    }

    @Test
    fun theTitleBarSearchOpensSearch() {
        val home = openHome()
        val search = descendants(dashboard(home).binding.amsTitleBar).filterIsInstance<android.widget.ImageView>()
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ams_ic_search }
        search.performClick()
        assertTrue(shownScreen(home)!!.requireArguments().getBoolean("fromSearch"))
    }

    /** The title bar's left icon, when it shows icon. */
    private fun titleBarIcon(home: HomeActivity, icon: Int): View =
        descendants(dashboard(home).binding.amsTitleBar).filterIsInstance<android.widget.ImageView>()
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == icon }

    /** The side-menu row (at any depth) whose title is text. */
    private fun menuRow(home: HomeActivity, text: String): TextView {
        AppRun.waitUntil("the menu row $text") { descendants(home.requireViewById<View>(R.id.side_menu)).any { it is TextView && it.isShown && it.text.toString() == text } }
        return descendants(home.requireViewById<View>(R.id.side_menu)).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
    }

    /** Draws frames (the drawer slides as it draws) until done holds. */
    private fun settle(home: HomeActivity, done: () -> Boolean) {
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        AppRun.waitUntil("the drawer to settle") {
            home.window.decorView.draw(canvas)
            done()
        }
    }

    /** The arrow area beside a menu row's title. */
    private fun arrowOf(row: TextView): View = (row.parent as View).requireViewById<View>(R.id.arrow_linear)

    /** MENU opens the drawer with the store's menu; sub-menus open under their rows, nested; a leaf opens its screen. */
    @Test
    fun theSideMenuOpensTheStoreMenuAndItsSubMenus() {
        val home = openHome()
        val drawer = home.requireViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        titleBarIcon(home, R.drawable.ams_ic_menu).performClick()
        settle(home) { drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) }
        menuRow(home, "Shop").performClick()
        arrowOf(menuRow(home, "Home & Living")).performClick()
        menuRow(home, "Kitchen").performClick()
        val args = shownScreen(home)!!.requireArguments()
        assertEquals("Kitchen", args.getString("productListTitle"))
        assertTrue(args.getString("product_url")!!.endsWith("get_search_products?category=13&category_title=Kitchen"))
        settle(home) { !drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) }
        assertTrue(server.requests().contains("/wp-json/store/v1/get_custom_menu"))
    }

    /** The menu's rows keep the store's order and nesting: top level first, children hidden until opened, closed again by the arrow. */
    @Test
    fun theSideMenuKeepsTheStoreOrderAndNesting() {
        val home = openHome()
        val menu = home.requireViewById<View>(R.id.side_menu)
        home.openSideMenu()
        settle(home) { home.requireViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).isDrawerOpen(androidx.core.view.GravityCompat.START) }
        menuRow(home, "Our journal")
        assertEquals(listOf("Shop", "About us", "Help", "Our journal"), AppRun.texts(menu).drop(1))
        val shop = menuRow(home, "Shop")
        arrowOf(shop).performClick()
        menuRow(home, "Bags")
        assertEquals(listOf("Shop", "Bags", "Home & Living", "About us"), AppRun.texts(menu).drop(1).take(4))
        arrowOf(menuRow(home, "Shop")).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse("Bags" in AppRun.texts(menu))
        // A page entry opens the page, titled from the store's page.
        menuRow(home, "About us").performClick()
        assertEquals("301", shownScreen(home)!!.requireArguments().getString("pageId"))
    }

    /** The side menu's close button (ButtonClickListener 1) shuts the drawer. */
    @Test
    fun theSideMenuCloseButtonShutsTheDrawer() {
        val home = openHome()
        val drawer = home.requireViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        home.openSideMenu()
        settle(home) { drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) }
        iconIn(home.requireViewById(R.id.side_menu), R.drawable.ams_ic_close).performClick()
        settle(home) { !drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) }
    }

    /** Without a menu endpoint in the default data there is no side menu: the home shows no MENU and the drawer stays shut. */
    @Test
    fun withoutAStoreMenuTheHomeHasNoSideMenu() {
        server.config().getAsJsonObject("api_version_info").remove("api_ams_wc_get_custom_menu")
        val home = openHome()
        assertFalse(home.isMenuEnabled())
        assertEquals(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            home.requireViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).getDrawerLockMode(androidx.core.view.GravityCompat.START))
        assertFalse(descendants(dashboard(home).binding.amsTitleBar).any { it is android.widget.ImageView && it.isShown && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ams_ic_menu })
    }

    private fun selectedTabs(home: HomeActivity) =
        descendants(home.mBinding.bottomNavigation).filter { it.isSelected }.map { (it as TextView).text.toString() } +
            descendants(home.mBinding.bottomBar).map { it.isSelected }.indexOf(true)

    /** "Go home" from the cart (NavClickListener 2) selects the bottom bar's home entry, which shows the home alone. */
    @Test
    fun goHomeFromTheCartSelectsTheHomeEntry() {
        val home = openHome()
        assertEquals(listOf("Home", 0), selectedTabs(home))
        AppRun.tab(home, "Shop")
        assertEquals(listOf("Shop", 1), selectedTabs(home))
        (iconIn((shown(home) as app.dashboard.ProductCategoryFragment).requireView(), R.drawable.ams_ic_cart).parent as View).performClick()
        val cart = shownScreen(home) as app.dashboard.CartFragment2
        cart.binding.btnGoHome.performClick()
        AppRun.waitUntil("the home") { shown(home) is DashboardFragment }
        AppRun.waitUntil("the home sections") { sections(home).childCount > 0 }
        assertEquals(listOf("Home", 0), selectedTabs(home))
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
    }

    /** Without bottom-bar entries in the default data the home has no bar, and "go home" loads the home. */
    @Test
    fun withoutEntriesTheHomeHasNoBottomBar() {
        server.config().getAsJsonObject("theme").remove("bottom_menu_items")
        val home = openHome()
        assertEquals(listOf(View.GONE, View.GONE), listOf(home.mBinding.bottomNavigation.visibility, home.mBinding.bottomBar.visibility))
        (titleBarIcon(home, R.drawable.ams_ic_cart).parent as View).performClick()
        val cart = shownScreen(home) as app.dashboard.CartFragment2
        cart.binding.btnGoHome.performClick()
        AppRun.waitUntil("the home") { shown(home) is DashboardFragment }
        AppRun.waitUntil("the home sections") { sections(home).childCount > 0 }
    }

    /** The title bar's BACK closes the screen it tops, and so does CLOSE. */
    @Test
    fun theTitleBarBackAndCloseReturnHome() {
        val home = openHome()
        for (button in listOf(com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton.BACK, com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton.CLOSE)) {
            (titleBarIcon(home, R.drawable.ams_ic_cart).parent as View).performClick()
            val cart = shownScreen(home) as app.dashboard.CartFragment2
            cart.binding.titleBar.setLeftButton(button)
            iconIn(cart.binding.titleBar, if (button == com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton.BACK) R.drawable.ams_ic_back else R.drawable.ams_ic_close).performClick()
            AppRun.waitUntil("the home") { shown(home) is DashboardFragment }
        }
    }

    /** Without the white-label add-on the title bar's "powered by" opens the builder's site. */
    @Test
    fun poweredByOpensTheBuildersSite() {
        val home = openHome()
        val bar = dashboard(home).binding.amsTitleBar
        assertEquals(View.VISIBLE, bar.poweredBy.visibility)
        bar.poweredBy.performClick()
        val opened = org.robolectric.Shadows.shadowOf(home).nextStartedActivity
        assertEquals("https://www.vendor.example/", opened.data.toString())
    }

    /** The search bar's clear icon empties the search field. */
    @Test
    fun theSearchBarClearEmptiesTheField() {
        val home = openHome()
        titleBarIcon(home, R.drawable.ams_ic_search).performClick()
        val search = shownScreen(home) as app.dashboard.SearchFragment
        val bar = search.binding.titleBar
        bar.searchText.setText("tote")
        iconIn(bar, R.drawable.ams_ic_close).performClick()
        assertEquals("", bar.searchText.text.toString())
    }

    /** "More" on the latest posts (ClickListener 1) lists the posts under the section's label; "More" on the blog banner lists the blog's posts. */
    @Test
    fun moreOnTheBlogSectionsOpensThePostLists() {
        val home = openHome()
        section(home, "Latest posts").requireViewById<View>(R.id.cv_more_info).performClick()
        val posts = shownScreen(home) as app.dashboard.CategoryPostsFragment
        assertEquals("Latest posts", posts.requireArguments().getString("postTitle"))
        assertTrue(posts.requireArguments().getBoolean("is_sticky"))
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil("the home") { shown(home) is DashboardFragment }
        section(home, "From the journal").requireViewById<View>(R.id.cv_more_info).performClick()
        val blog = shownScreen(home) as app.dashboard.CategoryPostsFragment
        AppRun.waitUntil({ "the journal's posts: ${server.requests()}" }) { "Seasoning cast iron" in AppRun.texts(blog.requireView()) }
    }

    /** "More" on the pages (ActionClickListener 2) opens the page list with the section's pages; a cart row (MultiActionClickListener 2) opens its product. */
    @Test
    fun morePagesAndACartRowOpenTheirScreens() {
        ApiData.addToCart(AppRun.context, CartProductItem().apply { id = 7; name = "Zip Pouch"; quantity = "1"; originalProduct = Value(id = 7, name = "Zip Pouch") })
        val home = openHome()
        section(home, "About us").requireViewById<View>(R.id.rl_more_pages).performClick()
        assertTrue(shownScreen(home)!!.requireArguments().getBoolean("open_more_pages"))
        assertTrue(AppRun.prefs().getString("more_pages", "")!!.contains("About us"))
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil("the home's cart section") { shown(home) is DashboardFragment && runCatching { section(home, "In your cart") }.isSuccess }
        tapFirstRow(home, "In your cart", R.id.rv_recent_products)
        assertEquals(7, shownScreen(home)!!.requireArguments().getInt("product_id"))
    }

    private fun monetization() = server.config().getAsJsonObject("theme").getAsJsonObject("app_monetization")

    @Test
    fun homeAdsGoThroughTheAdStandIn() {
        monetization().getAsJsonObject("android").apply {
            addProperty("dashboard_page_toggle", 1)
            add("dashboard_page_ads", com.google.gson.JsonParser.parseString("""[{"ad_unit_id": "home-banner", "ad_position": "top"}]"""))
        }
        val home = openHome()
        assertEquals(listOf("home-banner"), BannerAds.requested)
        // The stand-in has no ad, so the slots stay hidden.
        assertEquals(View.GONE, dashboard(home).binding.llAdTop.visibility)
    }

    @Test
    fun theSplashStepsThroughTheActiveAppOpenAds() {
        monetization().add("app_monetization_data", com.google.gson.JsonParser.parseString(
            """[{"type": "app_open", "ad_status": "active", "android_ad_unit_id": "open-1", "ad_position": "2"},
                {"type": "app_open", "ad_status": "inactive", "android_ad_unit_id": "open-off", "ad_position": "1"},
                {"type": "app_open", "ad_status": "active", "android_ad_unit_id": "open-2", "ad_position": "3"}]"""))
        openHome()
        assertEquals(listOf("open-1", "open-2"), BannerAds.requested)
    }
}

/** After a language change the app restarts through AnimationActivity, which plays its animation and opens home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnimationTest {
    @get:Rule val stub = AppRun.Stub()

    @Test
    fun playsItsAnimationThenOpensHome() {
        val main = AppRun.launch().get()
        AppRun.waitUntil("the splash to route on") { shadowOf(main).peekNextStartedActivity() != null }
        val activity = org.robolectric.Robolectric.buildActivity(com.galvanor.app252098.ui.activities.AnimationActivity::class.java).setup().get()
        AppRun.waitUntil("the animation to end") { activity.isFinishing }
        assertTrue(activity.animView.composition != null)
        AppRun.next(activity, HomeActivity::class.java)
    }
}
