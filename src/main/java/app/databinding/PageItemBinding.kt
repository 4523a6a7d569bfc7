package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/layout_item_page. */
class PageItemBinding private constructor(
    private val rootView: LinearLayout,
    val pageContainer: LinearLayout,
    val tvPageName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageItemBinding {
            val root = inflater.inflate(R.layout.layout_item_page, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = PageItemBinding(
            view as LinearLayout,
            view.requireViewById(R.id.page_container),
            view.requireViewById(R.id.tv_page_name),
        )
    }
}
