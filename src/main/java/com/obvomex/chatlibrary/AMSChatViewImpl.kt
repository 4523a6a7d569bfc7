package com.obvomex.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.chat.ChatConfig
import app.chat.ChatEventsListener
import app.chat.ChatType

/**
 * The support chat in a web view: a chat page's URL, or the store's chat script in an empty page.
 * The vendor SDK chats (LiveChat, Zendesk, Intercom) are not part of this app; they show their
 * vendor's web chat page for the configured key.
 */
class AMSChatViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val webView: WebView = WebView(context)
    private var config: ChatConfig? = null
    private var listener: ChatEventsListener? = null

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setChatConfig(config: ChatConfig) {
        this.config = config
    }

    fun setChatEventsListener(listener: ChatEventsListener) {
        this.listener = listener
    }

    /** Loads the configured chat. */
    fun initChat(context: Context, activity: Activity) {
        val config = config ?: return
        when (config.chatType) {
            ChatType.CUSTOM_SCRIPT ->
                webView.loadDataWithBaseURL(null, "<html><body>${config.customScript ?: ""}</body></html>", "text/html", "utf-8", null)
            ChatType.LIVE_CHAT -> webView.loadUrl("https://secure.livechatinc.com/licence/${config.licenceId}/v2/open_chat.cgi")
            ChatType.ZENDESK_CHAT -> webView.loadUrl("https://v2.zopim.com/widget/livechat.html?key=${config.accountKey}")
            ChatType.INTERCOM_CHAT -> webView.loadUrl("https://intercom.help/${config.appId}")
            ChatType.WEBVIEW -> webView.loadUrl(config.webUrl ?: return)
        }
    }

    /** The result of an activity the chat asked for through [ChatEventsListener.onStartIntent]. */
    fun resultHandler(requestCode: Int, data: Intent?) {}
}
