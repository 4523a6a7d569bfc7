/*
 * Turns a post-detail API result into screen updates: it hides the progress bar, then, on success
 * with at least one post, reads the post settings from the fragment's theme data. Those settings
 * decide whether the post's link opens in a web view screen or a page of items is built from the
 * first post. The adapter, filled or empty, is then set on the content list and refreshed, and
 * related posts are requested when enabled. A network failure shows the timeout image instead.
 */
package app.dashboard

import android.os.Bundle
import androidx.lifecycle.Observer
import app.extensions.hide
import app.extensions.isTrue
import app.extensions.show
import app.network.ApiResult
import app.utils.PriceFormatter
import com.obvomex.baselibrary.filter.FilterItem
import com.obvomex.baselibrary.pageview.PageAdapter
import com.obvomex.baselibrary.pageview.PageItem
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponse

class PostDetailObserver(private val fragment: PostDetailFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The cast is unchecked; a null value returns at once, leaving the progress bar as it was.
        val response = value as ApiResult<PostDetailResponse>? ?: return

        // Hidden for every non-null result, whether success, failure or any other state.
        fragment.binding.progressBar.hide()

        when (response) {
            is ApiResult.Success -> {
                fragment.binding.ivTimeout.hide()

                val postDetails = response.value

                // Check if the post details are not empty
                if (postDetails.isNotEmpty()) {
                    // A new adapter is created on each emission, so nothing from an earlier result
                    // is reused.
                    val pageAdapter = PageAdapter()
                    // When post settings are null, the whole let block is skipped and this adapter
                    // stays empty, yet it is still set on the list below.
                    val postSettings = fragment.defaultData.theme?.app_settings?.post_settings

                    postSettings?.let { settings ->
                        if (settings.enable_web_view_interface_bool.isTrue()) {
                            // WebView implementation for Post Details
                            val webViewFragment = WebViewFragment()
                            val bundle = Bundle()
                            bundle.putString("url", postDetails[0].link)
                            webViewFragment.arguments = bundle
                            // After navigating, control continues past this branch: the empty
                            // adapter is still set and related posts may still be loaded.
                            fragment.navigateTo(webViewFragment)

                        } else {
                            // Default Post Details UI
                            val item = PageItem().apply {
                                // Items go into fixed adapter slots 0 to 3, which set their order;
                                // slot 3 is used only when tags are found.
                                type = 12
                                text = postDetails[0].title.rendered

                                // Show publish date if enabled
                                if (settings.show_publish_date.isTrue()) {
                                    date = PriceFormatter.formatDate(postDetails[0].date)
                                }

                                // Show author name if enabled
                                if (settings.show_author.isTrue()) {
                                    // Only the first embedded author is used; imageUrl stays unset
                                    // when that author has no avatar_urls.
                                    postDetails[0]._embedded?.author?.let { authors ->
                                        if (authors.isNotEmpty()) {
                                            author = authors[0].name
                                            // Provide separate null checks for image
                                            authors[0].avatar_urls?.let { avatar ->
                                                imageUrl = avatar.image96
                                            }
                                        }
                                    }
                                }

                                // Show categories if available
                                if (settings.show_categories.isTrue()) {
                                    // Categories come only from the first group in wp_term, and
                                    // every term there is taken without checking its taxonomy,
                                    // unlike the tag search below.
                                    postDetails[0]._embedded?.wp_term?.get(0)?.let { terms ->
                                        val categories = ArrayList<FilterItem>()
                                        for (term in terms) {
                                            categories.add(FilterItem().apply {
                                                label = term.name
                                                id = term.id.toString()
                                            })
                                        }
                                        this.categories = categories
                                    }
                                }

                                // Same element as postDetails[0], read through first().
                                sticky = postDetails.first().sticky
                            }
                            pageAdapter[0] = item

                            // Add feature image to the page
                            val imageItem = PageItem().apply {
                                type = 4
                                // A missing image source or content falls back to an empty string,
                                // so these fields never get null.
                                imageUrl = postDetails[0].featured_image_src ?: ""
                                aspectRatio = "2:1"
                            }
                            pageAdapter[1] = imageItem

                            // Add content of the post to the page
                            val contentItem = PageItem().apply {
                                type = 14
                                text = postDetails[0].content?.rendered ?: ""
                            }
                            pageAdapter[2] = contentItem

                            // Show tags if available
                            if (settings.show_tags?.let { it == 1 } == true) {
                                postDetails[0]._embedded?.wp_term?.let { terms ->
                                    val tags = ArrayList<FilterItem>()
                                    var hasTags = false
                                    // Tags are searched across every term group, keeping only
                                    // entries whose taxonomy is "post_tag"; for example, groups
                                    // [[category A], [tag B, tag C]] yield two tags.
                                    for (term in terms) {
                                        for (subTerm in term) {
                                            if (subTerm.taxonomy == "post_tag") {
                                                tags.add(FilterItem().apply {
                                                    id = subTerm.id.toString()
                                                    label = subTerm.name
                                                })
                                                hasTags = true
                                            }
                                        }
                                    }
                                    // Slot 3 is filled only when at least one tag matched, so no
                                    // empty tag row is added.
                                    if (hasTags) {
                                        pageAdapter[3] = PageItem().apply {
                                            type = 13
                                            this.tags = tags
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Set adapter on the page view
                    fragment.binding.contentList.setViewAdapter(pageAdapter)
                    // Called after the adapter is set, so the list shows the items just placed in
                    // it.
                    fragment.binding.contentList.refresh()

                    // Check if related posts are enabled
                    fragment.defaultData.theme?.app_settings?.post_settings?.let { settings ->
                        if (settings.show_related_posts?.let { it == 1 } == true) {
                            // Load related posts
                            fragment.loadRelatedPosts(
                                postDetails[0]
                            )
                        }
                    }
                }
            }
            is ApiResult.Failure -> {
                // Other failures change nothing beyond the already hidden progress bar.
                if (response.isNetworkError) {
                    fragment.binding.ivTimeout.show()
                }
            }
            else -> {}
        }
    }
}
