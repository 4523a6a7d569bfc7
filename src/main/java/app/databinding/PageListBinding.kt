package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.pagelist.AMSPageListView

/** Binding of layout/fragment_page_list. */
class PageListBinding private constructor(
    private val rootView: FrameLayout,
    val amsPageListView: AMSPageListView,
    val custAllPageView: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageListBinding {
            val root = inflater.inflate(R.layout.fragment_page_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = PageListBinding(
            view as FrameLayout,
            view.requireViewById(R.id.ams_page_list_view),
            view.requireViewById(R.id.cust_all_page_view),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
