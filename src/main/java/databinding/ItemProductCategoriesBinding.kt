package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.google.android.material.card.MaterialCardView
import com.obvomex.baselibrary.composeview.AmsComposeView

/** Binding of layout/item_product_categories. */
class ItemProductCategoriesBinding private constructor(
    private val rootView: LinearLayout,
    val rootLayout: LinearLayout,
    val cvImage: MaterialCardView,
    val acvCategoryBg: AmsComposeView,
    val ivProduct: ImageView,
    val tvCategory1: TextView,
    val tvCategory2: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemProductCategoriesBinding {
            val root = inflater.inflate(R.layout.item_product_categories, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = ItemProductCategoriesBinding(
            view as LinearLayout,
            view.requireViewById(R.id.root_layout),
            view.requireViewById(R.id.cv_image),
            view.requireViewById(R.id.acv_category_bg),
            view.requireViewById(R.id.iv_product),
            view.requireViewById(R.id.tv_category1),
            view.requireViewById(R.id.tv_category2),
        )
    }
}
