package da

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.composeview.AmsComposeView

/** Binding of layout/layout_item_blog_categories. */
class LayoutItemBlogCategoriesBinding private constructor(
    private val rootView: LinearLayout,
    val container: LinearLayout,
    val cvImage: CardView,
    val acvCategoryBg: AmsComposeView,
    val tvCategory: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemBlogCategoriesBinding {
            val root = inflater.inflate(R.layout.layout_item_blog_categories, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = LayoutItemBlogCategoriesBinding(
            view as LinearLayout,
            view.requireViewById(R.id.container),
            view.requireViewById(R.id.cv_image),
            view.requireViewById(R.id.acv_category_bg),
            view.requireViewById(R.id.tv_category),
        )
    }
}
