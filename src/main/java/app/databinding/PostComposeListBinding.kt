package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_post_compose_list. */
class PostComposeListBinding private constructor(
    private val rootView: LinearLayout,
    val amsPostTitleBar: AMSTitleBar,
    val postView: AMSPostListView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostComposeListBinding {
            val root = inflater.inflate(R.layout.fragment_post_compose_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = PostComposeListBinding(
            view as LinearLayout,
            view.requireViewById(R.id.ams_post_title_bar),
            view.requireViewById(R.id.post_view),
        )
    }
}
