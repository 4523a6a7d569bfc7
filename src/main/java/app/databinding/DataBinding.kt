package app.databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.webview.AMSSimpleWebView

/** Binding of layout/fragment_simple_web_view, built by TermsWebViewFragment from its views. */
class DataBinding(
    private val rootView: FrameLayout,
    val simpleWebview: AMSSimpleWebView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
