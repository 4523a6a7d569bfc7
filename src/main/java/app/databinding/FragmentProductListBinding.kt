package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_product_list (the product list screen). */
class FragmentProductListBinding private constructor(
    private val rootView: View,
    val amsTitleBar: AMSTitleBar,
    val productsView: AMSPostListView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductListBinding {
            val root = inflater.inflate(R.layout.fragment_product_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentProductListBinding(root, root.requireViewById(R.id.ams_title_bar), root.requireViewById(R.id.products_view))
        }
    }
}
