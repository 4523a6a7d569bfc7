package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/activity_auth. */
class ActivityAuthBinding private constructor(
    private val rootView: FrameLayout,
    val container: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityAuthBinding(view as FrameLayout, view.requireViewById(R.id.container))
    }
}
