package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.composeTexts
import com.galvanor.app252098.AppRun.tap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.BlogListFragment
import app.dashboard.PageListFragment
import app.dashboard.PostDetailFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Blog and custom-post lists, post and page detail, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostsTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    /** Opens the list of a post type as the search screen and the home sections do. */
    private fun openList(home: HomeActivity, args: Bundle): BlogListFragment {
        home.loadFragment(BlogListFragment().apply { arguments = args }, true)
        AppRun.waitUntil("the post list") { shown(home) is BlogListFragment }
        return shown(home) as BlogListFragment
    }

    private fun rows(home: HomeActivity, count: Int): RecyclerView {
        val list = home.requireViewById<RecyclerView>(R.id.rv_posts)
        AppRun.waitUntil({ "$count rows, not ${list.childCount}: ${server.requests()}" }) {
            shadowOf(Looper.getMainLooper()).idle()
            list.childCount == count
        }
        return list
    }

    private fun rowTitles(list: RecyclerView) = (0 until list.childCount).map { AppRun.texts(list.getChildAt(it)) }

    @Test
    fun customPostListShowsItsPostsAndOpensOne() {
        val home = AppRun.home()
        openList(home, Bundle().apply { putString("rest_base", "posts"); putString("postTitle", "Journal") })
        assertTrue(AppRun.texts(home.window.decorView).contains("Journal"))
        val list = rows(home, 4)
        assertTrue(rowTitles(list).toString(), "Caring for waxed canvas" in rowTitles(list)[1])
        list.getChildAt(1).requireViewById<View>(R.id.rl_list).performClick()
        AppRun.waitUntil("the post") { shown(home) is PostDetailFragment }
        AppRun.waitUntil({ "the post's rows in ${AppRun.texts(home.window.decorView)}" }) {
            AppRun.texts(home.window.decorView).any { it.startsWith("Brush off dirt") }
        }
        val texts = AppRun.texts(home.window.decorView)
        assertTrue(texts.toString(), "Caring for waxed canvas" in texts)
        assertTrue(texts.toString(), texts.any { "Ines Marlow" in it } && texts.any { "10 March, 2026" in it })
        assertTrue(texts.toString(), "Care Guides" in texts && "#canvas #care" in texts)
        // Related posts: the other post of "Care Guides", not this one.
        AppRun.waitUntil({ "related posts in ${AppRun.texts(home.window.decorView)}" }) {
            "Related posts" in AppRun.texts(home.window.decorView)
        }
        val after = AppRun.texts(shown(home)!!.requireView())
        assertEquals(after.toString(), listOf("Related posts", "Seasoning cast iron"), after.subList(after.indexOf("Related posts"), after.size))
        println("Saved " + AppRun.screenshot(home, "post-detail"))
    }

    @Test
    fun aRelatedPostUnderAPostOpensInItsOwnDetail() {
        val home = AppRun.home()
        openList(home, Bundle().apply { putString("rest_base", "posts") })
        rows(home, 4).getChildAt(1).requireViewById<View>(R.id.rl_list).performClick()
        AppRun.waitUntil("the post") { shown(home) is PostDetailFragment }
        val related = (shown(home) as PostDetailFragment).binding.relatedBlogs
        val list = related.listRecyclerView!!
        AppRun.waitUntil("the related list") {
            shadowOf(Looper.getMainLooper()).idle()
            related.visibility == View.VISIBLE && list.childCount == 1
        }
        assertEquals(listOf("Seasoning cast iron"), AppRun.texts(list.getChildAt(0)))
        list.getChildAt(0).performClick()
        AppRun.waitUntil("the related post") { (shown(home) as? PostDetailFragment)?.arguments?.getString("postId") == "204" }
        AppRun.waitUntil({ "its title in ${AppRun.texts(home.window.decorView)}" }) { "Seasoning cast iron" in AppRun.texts(home.window.decorView) }
    }

    @Test
    fun aCustomPostTypeListsOnlyItsOwnPosts() {
        val home = AppRun.home()
        openList(home, Bundle().apply { putString("rest_base", "recipes") })
        val titles = rowTitles(rows(home, 3)).flatten()
        assertTrue(titles.toString(), "Harbour fish stew" in titles && "Mulled cider" in titles)
        assertTrue(server.requests().contains("/wp-json/store/v1/get_custom_posts/recipes"))
    }

    @Test
    fun theListOrGridChoiceIsSavedForTheNextVisit() {
        val home = AppRun.home()
        openList(home, Bundle().apply { putString("rest_base", "posts") })
        rows(home, 4)
        assertEquals("list", AppRun.prefs().getString("blogViewType", null))
        home.requireViewById<View>(R.id.iv_grid).performClick()
        assertEquals("grid", AppRun.prefs().getString("blogViewType", null))
        val grid = rows(home, 4)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)

        home.onBackPressedDispatcher.onBackPressed()
        openList(home, Bundle().apply { putString("rest_base", "posts") })
        val again = rows(home, 4)
        assertEquals(2, (again.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.VISIBLE, again.getChildAt(0).requireViewById<View>(R.id.rl_grid).visibility)
    }

    @Test
    fun searchShowsOnlyThePostsThatMatch() {
        val home = AppRun.home()
        openList(home, Bundle().apply { putString("rest_base", "posts"); putBoolean("fromSearch", true); putString("searchValue", "WAX") })
        val titles = rowTitles(rows(home, 1)).flatten()
        assertTrue(titles.toString(), "Caring for waxed canvas" in titles)
    }

    private fun openPages(home: HomeActivity, args: Bundle) {
        home.loadFragment(PageListFragment().apply { arguments = args }, true)
        AppRun.waitUntil("the pages list") { shown(home) is PageListFragment }
    }

    @Test
    fun pagesListShowsTheStoresPagesAndOpensOne() {
        val home = AppRun.home()
        openPages(home, Bundle().apply { putBoolean("fromBottom", false) })
        AppRun.waitUntil({ "the pages in ${composeTexts(home)} ${server.requests()}" }) { "About us" in composeTexts(home) }
        val texts = composeTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("About us", "Shipping", "Contact", "Returns & refunds")))
        assertTrue("Pages" in AppRun.texts(home.window.decorView))
        composeTexts(home)
        tap(home, "Shipping")
        AppRun.waitUntil("the page") { shown(home) is PostDetailFragment }
        AppRun.waitUntil({ "the page's rows in ${AppRun.texts(home.window.decorView)}" }) {
            AppRun.texts(home.window.decorView).containsAll(listOf("Shipping", "Orders ship within two working days."))
        }
        println("Saved " + AppRun.screenshot(home, "page-detail"))
    }

    @Test
    fun searchOverPagesShowsOnlyTheMatches() {
        val home = AppRun.home()
        openPages(home, Bundle().apply { putString("searchValue", "DAYS") })
        AppRun.waitUntil({ "the matches in ${composeTexts(home)}" }) { "Shipping" in composeTexts(home) }
        val texts = composeTexts(home)
        assertTrue(texts.toString(), "Returns & refunds" in texts)
        assertTrue(texts.toString(), "About us" !in texts && "Contact" !in texts)
    }

    @Test
    fun morePagesOfAHomeSectionListFromTheCacheWithoutARequest() {
        val home = AppRun.home()
        AppRun.prefs().edit().putString("more_pages", """[{"id": 304, "parent": 0, "link": "/contact/", "title": {"rendered": "Contact"}}]""").commit()
        openPages(home, Bundle().apply { putBoolean("open_more_pages", true) })
        AppRun.waitUntil({ "the cached page in ${composeTexts(home)}" }) { "Contact" in composeTexts(home) }
        assertTrue(composeTexts(home).toString(), "About us" !in composeTexts(home))
        assertTrue(server.requests().none { it.endsWith("/get_pages") })
        tap(home, "Contact")
        AppRun.waitUntil({ "the page's rows in ${AppRun.texts(home.window.decorView)}" }) {
            "Write to hello@harborlane.example." in AppRun.texts(home.window.decorView)
        }
    }
}
