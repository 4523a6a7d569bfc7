package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.pageview.AMSPageView

/** Binding of layout/fragment_post_detail. */
class PostDetailBinding private constructor(
    private val rootView: FrameLayout,
    val contentList: AMSPageView,
    val ivTimeout: ImageView,
    val progressBar: ProgressBar,
    /** Related posts under the post. */
    val relatedBlogs: AMSPostListView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostDetailBinding {
            val root = inflater.inflate(R.layout.fragment_post_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = PostDetailBinding(
            view as FrameLayout,
            view.requireViewById(R.id.content_list),
            view.requireViewById(R.id.iv_timeout),
            view.requireViewById(R.id.progress_bar),
            view.requireViewById(R.id.related_blogs),
        )
    }
}
