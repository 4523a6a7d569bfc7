package com.obvomex.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.obvomex.baselibrary.dp

/**
 * The builder's web view: a page in a WebView (JavaScript on) with a spinner over it that the
 * screen shows or hides through [updateLoader]; the spinner also hides when the page has loaded.
 */
class AMSWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val webView: WebView = WebView(context)
    private val loader = ProgressBar(context)
    private var blocking = false
    var config = AMSWebViewConfig()
        private set

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                loader.visibility = View.GONE
            }
        }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loader.visibility = View.GONE
        addView(loader, LayoutParams(context.dp(40f), context.dp(40f), Gravity.CENTER))
    }

    fun setConfig(config: AMSWebViewConfig) {
        this.config = config
    }

    /** Space in px kept free at the top for the status bar. */
    fun setStatusHeight(height: Float) {
        setPadding(paddingLeft, height.toInt(), paddingRight, paddingBottom)
    }

    fun loadPage(url: String) {
        webView.loadUrl(url)
    }

    /** Shows (View.VISIBLE) or hides the spinner; [blocking] keeps the page from taking taps meanwhile. */
    fun updateLoader(visibility: Int, blocking: Boolean) {
        loader.visibility = visibility
        loader.isClickable = blocking
        this.blocking = blocking
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (blocking && loader.visibility == View.VISIBLE) return true
        return super.dispatchTouchEvent(ev)
    }
}
