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

/** Binding of layout/fragment_edit_profile_compose (the Compose edit-profile screen). */
class FragmentEditProfileComposeBinding(
    private val rootView: RelativeLayout,
    val titleBar: AMSTitleBar,
    val composeView: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileComposeBinding {
            val root = inflater.inflate(R.layout.fragment_edit_profile_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): FragmentEditProfileComposeBinding = FragmentEditProfileComposeBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.title_bar),
            view.requireViewById(R.id.compose_view),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
