package app.chat

/** What the chat view asks of its host. */
interface ChatEventsListener {
    /** The chat wants another activity (a file picker, a vendor screen) started for a result. */
    fun onStartIntent(intent: android.content.Intent) {}
}
