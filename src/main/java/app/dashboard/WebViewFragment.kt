package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.webview.AMSSimpleWebView

/** Shows the page of the "url" argument in the app (links from product descriptions and lists). */
class WebViewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AMSSimpleWebView(requireContext())
        val url = arguments?.getString("url").orEmpty()
        view.setTitleHeading(url)
        view.webView.loadUrl(url)
        return view
    }
}
