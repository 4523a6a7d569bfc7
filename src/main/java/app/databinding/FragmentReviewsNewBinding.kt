package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_reviews_new (all reviews of a product). */
class FragmentReviewsNewBinding private constructor(
    private val rootView: View,
    val amsTitleBar: AMSTitleBar,
    val composeLayout: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReviewsNewBinding {
            val root = inflater.inflate(R.layout.fragment_reviews_new, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentReviewsNewBinding(
                root, root.requireViewById(R.id.ams_title_bar), root.requireViewById(R.id.compose_layout),
                root.requireViewById(R.id.progress_bar)
            )
        }
    }
}
