package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.filter.AMSFilterView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_filter. */
class FragmentFilterBinding private constructor(
    private val rootView: View,
    val titleBar: AMSTitleBar,
    val filterComposeView: AMSFilterView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFilterBinding {
            val root = inflater.inflate(R.layout.fragment_filter, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentFilterBinding(root, root.requireViewById(R.id.title_bar), root.requireViewById(R.id.filter_compose_view))
        }
    }
}
