package com.galvanor.app252098

import com.galvanor.app252098.AppRun.shown
import com.galvanor.app252098.AppRun.descendants
import com.galvanor.app252098.AppRun.composeTexts
import com.galvanor.app252098.AppRun.tap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.CategoryPagesFragment
import app.dashboard.CategoryPostsFragment
import app.dashboard.DashboardFragment
import app.dashboard.PostDetailFragment
import com.galvaNor.app252098.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Category posts and blog categories, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoriesTest {
    @get:Rule val stub = AppRun.Stub()
    private val server get() = stub.server

    /** The titles of the rows the post list shows once it holds count rows. */
    private fun postTitles(fragment: CategoryPostsFragment, count: Int): List<String> {
        val list = fragment.binding.postView.listRecyclerView!!
        AppRun.waitUntil({ "$count rows, not ${list.childCount}: ${server.requests()}" }) {
            shadowOf(Looper.getMainLooper()).idle()
            list.childCount == count
        }
        return (0 until list.childCount).map { AppRun.texts(list.getChildAt(it)).first() }
    }

    @Test
    fun aHomeBlogCategoryListsItsPostsAndOpensOne() {
        val home = AppRun.home()
        val dashboard = shown(home) as DashboardFragment
        val container = dashboard.binding.llContainer
        AppRun.waitUntil("the Topics section") { (0 until container.childCount).any { "Topics" in AppRun.texts(container.getChildAt(it)) } }
        val section = (0 until container.childCount).map { container.getChildAt(it) }.first { "Topics" in AppRun.texts(it) }
        val row = section.requireViewById<RecyclerView>(R.id.rv_blog_categories).getChildAt(1)
        (listOf(row) + descendants(row)).first { it.hasOnClickListeners() }.performClick()
        AppRun.waitUntil("the category's posts") { shown(home) is CategoryPostsFragment }
        val fragment = shown(home) as CategoryPostsFragment
        assertTrue(AppRun.texts(fragment.binding.amsPostTitleBar).toString(), "Care Guides" in AppRun.texts(fragment.binding.amsPostTitleBar))
        assertEquals(listOf("Caring for waxed canvas", "Seasoning cast iron"), postTitles(fragment, 2))
        val list = fragment.binding.postView.listRecyclerView!!
        list.getChildAt(1).performClick()
        AppRun.waitUntil("the post") { shown(home) is PostDetailFragment }
        assertEquals("204", shown(home)!!.requireArguments().getString("postId"))
    }

    @Test
    fun theStickyFilterListsOnlyStickyPosts() {
        val home = AppRun.home()
        home.loadFragment(CategoryPostsFragment().apply { arguments = Bundle().apply { putBoolean("is_sticky", true); putString("postTitle", "Featured") } }, true)
        AppRun.waitUntil("the post list") { shown(home) is CategoryPostsFragment }
        assertEquals(listOf("Meet the potter behind our mugs", "Spring opening hours & events"), postTitles(shown(home) as CategoryPostsFragment, 2))
    }

    @Test
    fun aSearchValueListsOnlyThePostsThatMatchIt() {
        val home = AppRun.home()
        home.loadFragment(CategoryPostsFragment().apply { arguments = Bundle().apply { putBoolean("fromSearch", true); putString("searchValue", "WAX") } }, true)
        AppRun.waitUntil("the post list") { shown(home) is CategoryPostsFragment }
        assertEquals(listOf("Caring for waxed canvas"), postTitles(shown(home) as CategoryPostsFragment, 1))
    }

    @Test
    fun theHomeTopicsMoreListsTheBlogCategoriesAndOneOpensItsPosts() {
        val home = AppRun.home()
        val container = (shown(home) as DashboardFragment).binding.llContainer
        AppRun.waitUntil("the Topics section") { (0 until container.childCount).any { "Topics" in AppRun.texts(container.getChildAt(it)) } }
        val section = (0 until container.childCount).map { container.getChildAt(it) }.first { "Topics" in AppRun.texts(it) }
        section.requireViewById<View>(R.id.cv_more_info).performClick()
        AppRun.waitUntil("the categories") { shown(home) is CategoryPagesFragment }
        AppRun.waitUntil({ "the categories among ${composeTexts(home)}" }) {
            composeTexts(home).containsAll(listOf("Makers", "Care Guides", "News"))
        }
        assertTrue(AppRun.texts(home.window.decorView).contains("Topics"))
        tap(home, "News")
        AppRun.waitUntil("the category's posts") { shown(home) is CategoryPostsFragment }
        assertEquals(listOf("Spring opening hours & events"), postTitles(shown(home) as CategoryPostsFragment, 1))
    }

    @Test
    fun aCustomTaxonomyListsItsTermsAndATermOnlyItsPosts() {
        val home = AppRun.home()
        home.loadFragment(CategoryPagesFragment().apply {
            arguments = Bundle().apply {
                putBoolean("custom_api", true); putString("rest_base", "recipes"); putString("id", "course")
                putString("post_type", "recipes"); putString("slug", "course"); putString("title", "Course")
            }
        }, true)
        AppRun.waitUntil({ "the terms among ${composeTexts(home)}" }) { composeTexts(home).containsAll(listOf("Mains", "Snacks", "Drinks")) }
        tap(home, "Snacks")
        AppRun.waitUntil("the term's posts") { shown(home) is CategoryPostsFragment }
        assertEquals(listOf("Rye crackers"), postTitles(shown(home) as CategoryPostsFragment, 1))
    }
}
