package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_home (the home screen); DashboardFragment.createBinding looks the views up. */
class DashboardBinding(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val ivFacebook: ImageView,
    val ivGoogle: ImageView,
    val ivInstagram: ImageView,
    val ivLinkedin: ImageView,
    val ivPinterest: ImageView,
    val ivTimeout: ImageView,
    val ivTumblr: ImageView,
    val ivTwitter: ImageView,
    val ivYoutube: ImageView,
    val llAdBottom: LinearLayout,
    val llAdTop: LinearLayout,
    val llContainer: LinearLayout,
    val llSocialIcons: LinearLayout,
    val shimmerViewContainer: ShimmerFrameLayout,
    val swipeRefreshLayout: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
