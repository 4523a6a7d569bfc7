package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.obvomex.baselibrary.webview.AMSSimpleWebView
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import app.databinding.DataBinding
import app.di.ServiceLocator
import app.base.BaseFragment
import app.base.BasePresenter
import logging.Logger
import app.repository.SplashRepository
import app.viewmodel.SplashViewModel
import app.network.AppApiService

/**
 * Shows the page from the "url" argument in a web view titled "Terms & Conditions".
 */
class TermsWebViewFragment : BaseFragment<DataBinding, SplashViewModel, BasePresenter>() {

    lateinit var amsSimpleWebview : AMSSimpleWebView

    override fun getApplication(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DataBinding {
        val view = inflater.inflate(R.layout.fragment_simple_web_view,container, false)
        // Binding is built by hand; a layout without simple_webview fails with that view's
        // resource name.
        return DataBinding(
            view as FrameLayout,
            view.findViewById(R.id.simple_webview) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.simple_webview)
                )
            )
        )
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createPresenter(): BasePresenter = SplashRepository(ServiceLocator[apiClient] as AppApiService)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Bound to this fragment's lifecycle, so back is only handled here while the fragment
            // is at least started.
            it.onBackPressedDispatcher.addCallback(this, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity the activity decides what back does; elsewhere the
                        // top of the back stack is popped.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeFragment(this@TermsWebViewFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any failure is only logged, leaving the web view blank.
        try {
            Logger.log("WebviewMain", "ActivityCreated")
            val arg = getArguments()
            amsSimpleWebview = binding.simpleWebview
            amsSimpleWebview.setTitleHeading("Terms & Conditions");
            try {
                var url = arg!!.getString("url")
                if (URLUtil.isNetworkUrl(url).not()) {
                    url = "http://$url"
                }
                if (url!!.length > 0) {
                    // The loading view is shown before the load starts.
                    amsSimpleWebview.loadingView!!.visibility = View.VISIBLE
                    amsSimpleWebview.webView!!.loadUrl(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
