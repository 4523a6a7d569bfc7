package com.obvomex.chatlibrary

import android.content.Intent

/** Callback of [AMSChatViewImpl]. */
interface ChatEventsListener {
    /** The chat needs an activity started (a file picker); pass its result to [AMSChatViewImpl.resultHandler]. */
    fun onStartIntent(intent: Intent)
}
