package com.obvomex.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * The chat screen: a web view showing the service chosen by [setChatConfig]. A file upload asks
 * the host through [ChatEventsListener.onStartIntent] and is completed by [resultHandler].
 */
class AMSChatViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val webView = WebView(context)
    private var config: ChatConfig? = null
    private var listener: ChatEventsListener? = null
    private var pendingUpload: ValueCallback<Array<Uri>>? = null

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setChatConfig(config: ChatConfig) {
        this.config = config
    }

    fun setChatEventsListener(listener: ChatEventsListener?) {
        this.listener = listener
    }

    /** Loads the configured chat. */
    fun initChat(context: Context, activity: Activity) {
        val config = config ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                params: FileChooserParams?,
            ): Boolean {
                val events = listener ?: return false
                pendingUpload?.onReceiveValue(null)
                pendingUpload = callback
                val picker = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                events.onStartIntent(Intent.createChooser(picker, null))
                return true
            }
        }
        when (config.chatType) {
            ChatType.WEBVIEW -> webView.loadUrl(config.webUrl.orEmpty())
            ChatType.CUSTOM_SCRIPT -> page(config.customScript.orEmpty())
            ChatType.LIVE_CHAT -> webView.loadUrl("https://direct.lc.chat/${Uri.encode(config.licenceId.orEmpty())}/")
            ChatType.ZENDESK_CHAT ->
                webView.loadUrl("https://v2.zopim.com/widget/livechat.html?key=${Uri.encode(config.accountKey.orEmpty())}")
            ChatType.INTERCOM_CHAT -> {
                val appId = Uri.encode(config.appId.orEmpty())
                page(
                    "<script>window.intercomSettings={app_id:'$appId'};</script>" +
                        "<script src=\"https://widget.intercom.io/widget/$appId\"></script>" +
                        "<script>window.Intercom&&Intercom('boot',window.intercomSettings);Intercom('show');</script>",
                )
            }
        }
    }

    /** Hands the result of the activity started through [ChatEventsListener.onStartIntent] to the page. */
    fun resultHandler(requestCode: Int, intent: Intent?) {
        val upload = pendingUpload ?: return
        pendingUpload = null
        val uris = intent?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } }
            ?: intent?.data?.let { arrayOf(it) }
        upload.onReceiveValue(uris)
    }

    private fun page(body: String) {
        webView.loadDataWithBaseURL(
            null,
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>$body</body></html>",
            "text/html",
            "utf-8",
            null,
        )
    }
}
