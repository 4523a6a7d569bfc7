package app.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_profile_compose (the Compose My account screen). */
class FragmentProfileComposeBinding(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val tvVersionName: TextView,
    val composeView: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun bind(view: View): FragmentProfileComposeBinding = FragmentProfileComposeBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.tv_version_name),
            view.requireViewById(R.id.compose_view),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
