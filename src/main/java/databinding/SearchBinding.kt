package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_search. */
class SearchBinding private constructor(
    private val rootView: View,
    val titleBar: AMSTitleBar,
    val rvSearch: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchBinding {
            val root = inflater.inflate(R.layout.fragment_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return SearchBinding(root, root.requireViewById(R.id.title_bar), root.requireViewById(R.id.rv_search))
        }
    }
}
