package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_multi_site. */
class MultiSiteBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: AMSTitleBar,
    val tvHeading: TextView,
    val amsMergeApp: AMSMergeAppView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MultiSiteBinding {
            val root = inflater.inflate(R.layout.fragment_multi_site, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = MultiSiteBinding(
            view as LinearLayout,
            view.requireViewById(R.id.title_bar),
            view.requireViewById(R.id.tv_heading),
            view.requireViewById(R.id.ams_merge_app),
        )
    }
}
