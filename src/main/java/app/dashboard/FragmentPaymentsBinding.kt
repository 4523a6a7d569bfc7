package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.webview.AMSWebView

/** Binding of layout/fragment_payments. */
class FragmentPaymentsBinding private constructor(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val llRedirection: LinearLayout,
    val tvRedirection: TextView,
    val wvPayments: AMSWebView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaymentsBinding {
            val root = inflater.inflate(R.layout.fragment_payments, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentPaymentsBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.ll_redirection),
            view.requireViewById(R.id.tv_redirection),
            view.requireViewById(R.id.wv_payments),
        )
    }
}
