package com.obvomex.baselibrary.webview

/** Settings of an [AMSWebView]; displayMode "0" shows the page as it is, under the screen's own title bar. */
class AMSWebViewConfig {
    var displayMode: String = "0"
}
