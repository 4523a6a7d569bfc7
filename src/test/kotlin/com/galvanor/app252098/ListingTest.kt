package com.galvanor.app252098

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.dashboard.CartFragment
import app.dashboard.DashboardFragment
import app.dashboard.ProductCategoryFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.ShopServer

/**
 * Product categories, search with its history, filter and sort (jobs 26–30), from the launcher
 * through the home, against the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListingTest {
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = AppRun.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun openHome(): HomeActivity {
        val main = AppRun.launch().get()
        AppRun.waitUntil({ "the splash to open home after " + server.requests() }) { shadowOf(main).peekNextStartedActivity() != null }
        val home = AppRun.next(main, HomeActivity::class.java)
        AppRun.waitUntil("the home sections") { (top(home) as? DashboardFragment)?.binding?.llContainer?.childCount ?: 0 > 0 }
        return home
    }

    private fun top(home: HomeActivity): Fragment? = home.supportFragmentManager.findFragmentById(R.id.container)

    private fun descendants(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { listOf(view.getChildAt(it)) + descendants(view.getChildAt(it)) } else emptyList()

    /** The list of fragment, after a frame is drawn (the list lays out its rows on drawing). */
    private fun composeOf(fragment: Fragment): ComposeView {
        val decor = fragment.requireActivity().window.decorView
        decor.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), android.graphics.Bitmap.Config.ARGB_8888)))
        return descendants(fragment.requireView()).filterIsInstance<ComposeView>().last()
    }

    /** Waits for a screen of type T over previous, whose Compose content shows text. */
    private inline fun <reified T : Fragment> shown(home: HomeActivity, previous: Fragment?, text: String): T {
        AppRun.waitUntil({ "$text on ${top(home)}" }) {
            val f = top(home)
            f is T && f !== previous && f.view != null && text in ComposeTree.texts(composeOf(f))
        }
        return top(home) as T
    }

    @Test
    fun categoriesOpenTheirChildrenThenALeafOpensItsProducts() {
        val home = openHome()
        val dashboard = top(home) as DashboardFragment
        val section = descendants(dashboard.binding.llContainer).first { "Shop by category" in AppRun.texts(it) && it.findViewById<View>(R.id.cv_more_info) != null }
        section.requireViewById<View>(R.id.cv_more_info).performClick()
        val all = shown<ProductCategoryFragment>(home, null, "Home & Living")
        assertTrue(ComposeTree.texts(composeOf(all)).containsAll(listOf("Bags", "Apparel")))
        assertTrue("Product Categories" in AppRun.texts(all.requireView()))
        assertTrue(server.requests().any { it.contains("get_all_categories") })

        ComposeTree.click(composeOf(all), "Home & Living")
        val children = shown<ProductCategoryFragment>(home, all, "Kitchen")
        assertTrue("Bags" !in ComposeTree.texts(composeOf(children)))

        ComposeTree.click(composeOf(children), "Kitchen")
        AppRun.waitUntil("the product list") { top(home) is CartFragment }
        val args = top(home)!!.requireArguments()
        assertEquals("Kitchen", args.getString("productListTitle"))
        assertTrue(args.getString("product_url")!!.contains("/get_search_products?category=13"))
    }
}
