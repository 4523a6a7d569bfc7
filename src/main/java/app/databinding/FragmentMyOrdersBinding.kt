package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_my_orders. */
class FragmentMyOrdersBinding private constructor(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val rvMyOrders: RecyclerView,
    val rlNoOrders: RelativeLayout,
    val btnHome: AMSButtonView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyOrdersBinding {
            val root = inflater.inflate(R.layout.fragment_my_orders, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentMyOrdersBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.rv_my_orders),
            view.requireViewById(R.id.rl_no_orders),
            view.requireViewById(R.id.btn_home),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
