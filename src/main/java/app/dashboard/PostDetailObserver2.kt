/*
 * Shows a post-detail API result in PostDetailFragment. Any ApiResult hides the progress bar; a
 * non-null post becomes three PageItem rows in the content list, and related posts are requested
 * when the theme's post settings allow it. A network failure shows the timeout image, while a null
 * post or another failure leaves the list unchanged.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponseItem
import app.databinding.PostDetailBinding
import com.obvomex.baselibrary.pageview.PageAdapter
import com.obvomex.baselibrary.pageview.PageItem
import app.utils.PriceFormatter

class PostDetailObserver2(private val fragment: PostDetailFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val res = value as? ApiResult<*> ?: return
        // Throws ClassCastException if the fragment's binding is not a PostDetailBinding.
        val b = fragment.binding as PostDetailBinding
        b.progressBar.visibility = View.GONE
        
        when (res) {
            is ApiResult.Success -> {
                b.ivTimeout.visibility = View.GONE
                val post = res.value as PostDetailResponseItem?
                
                if (post != null) {
                    val adapter = PageAdapter()

                    // Title
                    adapter.add(0, PageItem().apply {
                        type = 12
                        text = post.title.rendered
                    })

                    // Image
                    adapter.add(1, PageItem().apply {
                        type = 4
                        // A missing featured image becomes an empty URL, here and in the content
                        // row's thumbnail.
                        imageUrl = post.featured_image_src ?: ""
                        aspectRatio = "2:1"
                    })

                    // Content Card
                    adapter.add(2, PageItem().apply {
                        type = 14
                        PriceFormatter.formatDate(post.date)
                        thumbnailUrl = post.featured_image_src ?: ""
                        // Null content gives empty text instead of null.
                        text = post.content?.rendered ?: ""
                    })

                    b.contentList.setViewAdapter(adapter)
                    b.contentList.refresh()
                    
                    // Handle Related Posts if enabled
                    val postSettings = fragment.defaultData.theme?.app_settings?.post_settings
                    // Without post settings in the theme, related posts are not requested.
                    if (postSettings != null) {
                        // showRelated is true only when show_related_posts equals 1, e.g. 1 calls
                        // loadRelatedPosts after the rows are shown, while 0 does not.
                        val showRelated = postSettings.show_related_posts?.let { it == 1 }
                        if (showRelated!!) {
                            fragment.loadRelatedPosts(post)
                        }
                    }
                }
            }
            is ApiResult.Failure -> {
                if (res.isNetworkError) {
                    b.ivTimeout.visibility = View.VISIBLE
                }
            }
        }
    }
}
