package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/fragment_wish_list (a bare frame: it binds no views). */
class WishListFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WishListFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_wish_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = WishListFragmentBinding(view)
    }
}
