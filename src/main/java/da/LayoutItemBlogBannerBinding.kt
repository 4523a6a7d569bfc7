package da

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/layout_item_blog_banner. */
class LayoutItemBlogBannerBinding private constructor(
    private val rootView: FrameLayout,
    val container: FrameLayout,
    val ivBlog: ImageView,
    val tvBlogTitle: TextView,
    val tvBlogDate: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemBlogBannerBinding {
            val root = inflater.inflate(R.layout.layout_item_blog_banner, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = LayoutItemBlogBannerBinding(
            view as FrameLayout,
            view.requireViewById(R.id.container),
            view.requireViewById(R.id.iv_blog),
            view.requireViewById(R.id.tv_blog_title),
            view.requireViewById(R.id.tv_blog_date),
        )
    }
}
