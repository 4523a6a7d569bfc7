package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.pagelist.AMSPageListView

/** Binding of layout/fragment_product_category. */
class ProductCategoryBinding private constructor(
    private val rootView: View,
    val categoryView: AMSPageListView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductCategoryBinding {
            val root = inflater.inflate(R.layout.fragment_product_category, parent, false)
            if (attachToParent) parent?.addView(root)
            return ProductCategoryBinding(root, root.requireViewById(R.id.category_view))
        }
    }
}
