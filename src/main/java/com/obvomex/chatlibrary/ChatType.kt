package com.obvomex.chatlibrary

/** The chat services [AMSChatViewImpl] can show. */
enum class ChatType { WEBVIEW, CUSTOM_SCRIPT, LIVE_CHAT, ZENDESK_CHAT, INTERCOM_CHAT }
