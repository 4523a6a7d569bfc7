package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_custom_search. */
class FragmentCustomSearchBinding private constructor(
    private val rootView: RelativeLayout,
    val amsPostTitleBar: AMSTitleBar,
    val ivGrid: ImageView,
    val ivList: ImageView,
    val ivNoBlog: ImageView,
    val rvPosts: RecyclerView,
    val progressBar: ProgressBar,
    val swipeRefresh: SwipeRefreshLayout,
    val adView: LinearLayout,
    val adViewBottom: LinearLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomSearchBinding {
            val root = inflater.inflate(R.layout.fragment_custom_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentCustomSearchBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_post_title_bar),
            view.requireViewById(R.id.iv_grid),
            view.requireViewById(R.id.iv_list),
            view.requireViewById(R.id.iv_no_blog),
            view.requireViewById(R.id.rv_posts),
            view.requireViewById(R.id.progress_bar),
            view.requireViewById(R.id.swipe_refresh),
            view.requireViewById(R.id.ad_view),
            view.requireViewById(R.id.ad_view_bottom),
        )
    }
}
