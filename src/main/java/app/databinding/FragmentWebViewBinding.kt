package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_web_view. */
class FragmentWebViewBinding private constructor(
    private val rootView: LinearLayout,
    val titleBar: AMSTitleBar,
    val webView: WebView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            val root = inflater.inflate(R.layout.fragment_web_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentWebViewBinding(
            view as LinearLayout,
            view.requireViewById(R.id.title_bar),
            view.requireViewById(R.id.web_view),
        )
    }
}
