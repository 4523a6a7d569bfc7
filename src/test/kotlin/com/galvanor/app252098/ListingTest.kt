package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.descendants
import com.galvanor.app252098.AppRun.composeNodes
import com.galvanor.app252098.AppRun.tap
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.dashboard.CartFragment
import app.dashboard.DashboardFragment
import app.dashboard.FilterFragment
import app.dashboard.PageListFragment
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.ProductCategoryFragment
import app.dashboard.SearchFragment
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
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
 * Product categories, search with its history, filter and sort, from the launcher
 * through the home, against the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListingTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    /** The list of fragment, after a frame is drawn (the list lays out its rows on drawing). */
    private fun composeOf(fragment: Fragment): ComposeView {
        val decor = fragment.requireActivity().window.decorView
        decor.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), android.graphics.Bitmap.Config.ARGB_8888)))
        return descendants(fragment.requireView()).filterIsInstance<ComposeView>().last()
    }

    /** Waits for a screen of type T over previous, whose Compose content shows text. */
    private inline fun <reified T : Fragment> shown(home: HomeActivity, previous: Fragment?, text: String): T {
        AppRun.waitUntil({ "$text on ${shown(home)}" }) {
            val f = shown(home)
            f is T && f !== previous && f.view != null && text in ComposeTree.texts(composeOf(f))
        }
        return shown(home) as T
    }

    /** From the home's categories arrow through Home & Living to the Kitchen products. */
    private fun openKitchen(home: HomeActivity): CartFragment {
        val dashboard = shown(home) as DashboardFragment
        val section = descendants(dashboard.binding.llContainer).first { "Shop by category" in AppRun.texts(it) && it.findViewById<View>(R.id.cv_more_info) != null }
        section.requireViewById<View>(R.id.cv_more_info).performClick()
        val all = shown<ProductCategoryFragment>(home, null, "Home & Living")
        assertTrue(ComposeTree.texts(composeOf(all)).containsAll(listOf("Bags", "Apparel")))
        assertTrue("Product Categories" in AppRun.texts(all.requireView()))

        ComposeTree.click(composeOf(all), "Home & Living")
        val children = shown<ProductCategoryFragment>(home, all, "Kitchen")
        assertTrue("Bags" !in ComposeTree.texts(composeOf(children)))

        ComposeTree.click(composeOf(children), "Kitchen")
        AppRun.waitUntil("the product list") { shown(home) is CartFragment && shown(home)!!.view != null }
        AppRun.waitUntil({ "the products in ${AppRun.texts(shown(home)!!.requireView())}" }) { "Stoneware Mug" in AppRun.texts(shown(home)!!.requireView()) }
        return shown(home) as CartFragment
    }

    /** Back from a leaf's products to the top categories lists each category once. */
    @Test
    fun backToTheCategoriesListsEachOnce() {
        val home = AppRun.home()
        openKitchen(home)
        repeat(2) { home.onBackPressedDispatcher.onBackPressed() }
        AppRun.waitUntil("the categories fetched again") { server.requests().count { it.contains("get_all_categories") } >= 2 }
        val all = shown<ProductCategoryFragment>(home, null, "Home & Living")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Bags", "Home & Living", "Apparel", "Uncategorized"), ComposeTree.texts(composeOf(all)).filter { it in listOf("Bags", "Home & Living", "Apparel", "Uncategorized") })
    }

    private fun productNames(fragment: Fragment) =
        AppRun.texts(fragment.requireView()).filter { it in listOf("Stoneware Mug", "Linen Tea Towel", "Cast Iron Skillet", "Canvas Tote Bag") }

    @Test
    fun categoriesOpenTheirChildrenThenALeafOpensItsProducts() {
        val home = AppRun.home()
        val list = openKitchen(home)
        assertTrue(server.requests().any { it.contains("get_all_categories") })
        val args = list.requireArguments()
        assertEquals("Kitchen", args.getString("productListTitle"))
        assertTrue(args.getString("product_url")!!.contains("/get_search_products?category=13"))
        assertEquals(listOf("Linen Tea Towel", "Stoneware Mug", "Cast Iron Skillet").sorted(), productNames(list).sorted())
        assertTrue(listOf("Linen Tea Towel", "$9.00") in descendants(list.requireView()).map { AppRun.texts(it) })
    }

    /** The order is the store's default sorting from the settings ("date": newest first). */
    @Test
    fun productsComeInTheStoresDefaultOrder() {
        val home = AppRun.home()
        val list = openKitchen(home)
        assertEquals("desc", list.viewModel.filters["order"])
        assertEquals(listOf("Linen Tea Towel", "Stoneware Mug", "Cast Iron Skillet"), productNames(list))
    }

    private fun openFilter(home: HomeActivity, list: CartFragment) {
        descendants(list.binding.amsTitleBar).filterIsInstance<android.widget.TextView>().first { it.text == "Filter" && it.isShown }.performClick()
        AppRun.waitUntil("the filter screen") { shown(home) is FilterFragment && shown(home)!!.view != null }
    }

    /** A ticked term filters the list through "&filter[id]=ids"; Clear gives the whole list back. */
    @Test
    fun aFilterNarrowsTheListAndClearResetsIt() {
        val home = AppRun.home()
        val list = openKitchen(home)
        AppRun.waitUntil("the filters") { list.viewModel.filterListLiveData.value is app.network.ApiResult.Success }
        openFilter(home, list)
        tap(home, "Colour")
        tap(home, "Sea")
        tap(home, "Apply")
        AppRun.waitUntil("the filtered list") { shown(home) is CartFragment && shown(home)!!.view != null && productNames(shown(home)!!) == listOf("Stoneware Mug") }
        val filtered = shown(home) as CartFragment
        assertTrue(filtered.viewModel.query, filtered.viewModel.query.endsWith("/get_search_products?category=13&category_title=Kitchen&filter[pa_colour]=2"))

        openFilter(home, shown(home) as CartFragment)
        tap(home, "Clear")
        AppRun.waitUntil("the whole list") { shown(home) is CartFragment && shown(home)!!.view != null && productNames(shown(home)!!).size == 3 }
    }

    /** The filters of a category's list are the attributes of its products (get_product_attributes_and_terms?category=). */
    @Test
    fun aCategoryListOffersOnlyItsProductsFilters() {
        val home = AppRun.home()
        val list = openKitchen(home)
        openFilter(home, list)
        fun texts() = composeNodes(home.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        AppRun.waitUntil({ "Colour among ${texts()}" }) { "Colour" in texts() }
        // The mug's Colour and Size are Kitchen's filters; the tote's Material is not.
        assertTrue("Size" in texts())
        assertFalse("Material" in texts())
    }

    /** The home title bar's SEARCH, as a user taps it. */
    private fun openSearch(home: HomeActivity): SearchFragment {
        val bar = (shown(home) as DashboardFragment).binding.amsTitleBar
        descendants(bar).filterIsInstance<android.widget.ImageView>()
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ams_ic_search }.performClick()
        AppRun.waitUntil("the search screen") { shown(home) is SearchFragment && shown(home)!!.view != null }
        return shown(home) as SearchFragment
    }

    private fun submit(search: SearchFragment, text: String) {
        search.binding.titleBar.searchText.setText(text)
        search.binding.titleBar.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun history(search: SearchFragment): List<String> {
        val rows = search.binding.rvSearch
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 480, 800)
        return (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<android.widget.TextView>(R.id.tv_search).text.toString() }
    }

    @Test
    fun aProductSearchIsKeptInItsHistoryOpensTheMatchesAndADeletedEntryStaysDeleted() {
        val home = AppRun.home()
        val search = openSearch(home)
        assertTrue(search.requireArguments().getBoolean("search_product"))
        submit(search, "ab")
        assertTrue(shown(home) is SearchFragment)
        submit(search, " tote ")
        AppRun.waitUntil("the product results") { shown(home) is CartFragment && shown(home)!!.view != null }
        val args = shown(home)!!.requireArguments()
        assertTrue(args.getString("product_url")!!.endsWith("/get_products?search=tote"))
        AppRun.waitUntil({ "the match in ${AppRun.texts(home.window.decorView)}" }) { "Canvas Tote Bag" in AppRun.texts(shown(home)!!.requireView()) }
        assertTrue("Stoneware Mug" !in AppRun.texts(shown(home)!!.requireView()))
        assertEquals("[\"tote\"]", AppRun.prefs().getString("productSearch", null))

        home.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil("the search screen again") { shown(home) is SearchFragment && shown(home)!!.view != null }
        val again = shown(home) as SearchFragment
        assertEquals(listOf("tote"), history(again))
        again.binding.rvSearch.getChildAt(0).requireViewById<View>(R.id.iv_search_end).performClick()
        assertEquals(emptyList<String>(), history(again))
        assertEquals("[]", AppRun.prefs().getString("productSearch", null))
    }

    /** Each type keeps its own history: a page query opens the pages list and is not among the products'. */
    @Test
    fun eachTypeKeepsItsOwnHistory() {
        val home = AppRun.home()
        AppRun.prefs().edit().putString("productSearch", "[\"mug\"]").commit()
        home.loadFragment(SearchFragment().apply { arguments = Bundle().apply { putBoolean("fromSearch", true); putBoolean("search_page", true) } })
        AppRun.waitUntil("the search screen") { shown(home) is SearchFragment && shown(home)!!.view != null }
        assertEquals(emptyList<String>(), history(shown(home) as SearchFragment))
        submit(shown(home) as SearchFragment, "ship")
        AppRun.waitUntil("the pages list") { shown(home) is PageListFragment }
        assertEquals("ship", shown(home)!!.requireArguments().getString("searchValue"))
        assertEquals("[\"ship\"]", AppRun.prefs().getString("pageSearch", null))
        assertEquals("[\"mug\"]", AppRun.prefs().getString("productSearch", null))

        home.loadFragment(SearchFragment().apply { arguments = Bundle().apply { putBoolean("fromSearch", true); putBoolean("search_product", true) } })
        AppRun.waitUntil("the product search") { shown(home) is SearchFragment && shown(home)!!.view != null }
        assertEquals(listOf("mug"), history(shown(home) as SearchFragment))
    }
}
