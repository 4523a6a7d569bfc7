package app.chat

/** Which support chat [com.obvomex.chatlibrary.AMSChatViewImpl] shows. */
enum class ChatType { WEBVIEW, CUSTOM_SCRIPT, LIVE_CHAT, ZENDESK_CHAT, INTERCOM_CHAT }
