package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.myapp.AMSMyAppsView

/** Binding of layout/fragment_my_apps. */
class FragmentMyAppsBinding private constructor(
    private val rootView: View,
    val amsMyApp: AMSMyAppsView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyAppsBinding {
            val root = inflater.inflate(R.layout.fragment_my_apps, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentMyAppsBinding(view, view.requireViewById(R.id.ams_my_app))
    }
}
