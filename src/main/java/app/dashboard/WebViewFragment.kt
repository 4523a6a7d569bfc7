package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.databinding.FragmentWebViewBinding
import app.di.ServiceLocator
import app.network.AppApiService
import app.repository.WebviewRepository
import app.viewmodel.WebViewModel
import com.galvanor.app252098.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * A web page inside the app: the "url" argument (http:// added when it has no scheme) under a
 * title bar that shows the page's title. "fromBottom" gives the menu button (or none) instead of
 * back; "disable_webview_header" hides the bar. Back goes back in the page's history first.
 */
class WebViewFragment : BaseFragment<FragmentWebViewBinding, WebViewModel, WebviewRepository>(), TitleBarListener {

    override fun getApplication(): Application = requireActivity().application

    override fun getViewModelClass(): Class<WebViewModel> = WebViewModel::class.java

    override fun createPresenter() = WebviewRepository(ServiceLocator[apiClient] as AppApiService)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val webView = binding.webView
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val titleBar = binding.titleBar
        titleBar.setTitleBarListener(this)
        titleBar.setLeftButton(
            when {
                !args.getBoolean("fromBottom") -> AMSTitleBar.LeftButton.BACK
                (activity as? HomeActivity)?.isMenuEnabled() == true -> AMSTitleBar.LeftButton.MENU
                else -> AMSTitleBar.LeftButton.NONE
            },
        )
        if (args.getBoolean("disable_webview_header")) titleBar.visibility = View.GONE

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (isAdded) titleBar.setTitleBarHeading(view?.title)
            }
        }
        var url = args.getString("url").orEmpty()
        if (url.isNotEmpty()) {
            if (!URLUtil.isNetworkUrl(url)) url = "http://$url"
            webView.loadUrl(url)
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }
}
