package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAuthBinding {
            val root = inflater.inflate(R.layout.activity_auth, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = ActivityAuthBinding(view as FrameLayout, view.requireViewById(R.id.container))
    }
}
