package com.obvomex.chatlibrary

/**
 * What [AMSChatViewImpl] shows: [chatType] picks the service; [webUrl] is the page for WEBVIEW,
 * [customScript] the HTML/script for CUSTOM_SCRIPT, [licenceId] the LiveChat licence,
 * [accountKey] the Zendesk Chat key, [appId] (and [apiKey]) the Intercom workspace.
 * The companion holds the values being collected before the config is built.
 */
class ChatConfig(
    val chatType: ChatType,
    val webUrl: String?,
    val customScript: String?,
    val licenceId: String?,
    val accountKey: String?,
    val appId: String?,
    val apiKey: String?,
) {
    companion object {
        var chatType: ChatType = ChatType.WEBVIEW
        var webUrl: String? = null
        var customScript: String? = null
        var licenceId: String? = null
        var accountKey: String? = null
        var appId: String? = null
        var apiKey: String? = null
    }
}
