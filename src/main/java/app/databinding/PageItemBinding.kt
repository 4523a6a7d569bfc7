package app.databinding

import android.view.View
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
        fun bind(view: View) = PageItemBinding(
            view as LinearLayout,
            view.requireViewById(R.id.page_container),
            view.requireViewById(R.id.tv_page_name),
        )
    }
}
