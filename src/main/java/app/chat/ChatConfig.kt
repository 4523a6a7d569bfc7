package app.chat

/** The chat to show: its type and the module's settings (URL or script, vendor keys). */
class ChatConfig(
    val chatType: ChatType,
    val webUrl: String?,
    val customScript: String?,
    val licenceId: String?,
    val accountKey: String?,
    val appId: String?,
    val apiKey: String?,
) {
    /** The settings last read from the store's data, filled before a ChatConfig is made. */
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
