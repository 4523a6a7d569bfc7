package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_change_password_compose (the Compose change-password screen). */
class FragmentChangePasswordComposeBinding(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val composeView: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChangePasswordComposeBinding {
            val root = inflater.inflate(R.layout.fragment_change_password_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): FragmentChangePasswordComposeBinding = FragmentChangePasswordComposeBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.compose_view),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
