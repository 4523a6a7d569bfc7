package text.style

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

class EmojiSupportState {
    /**
     * Stays null when f_2.c() returns false.
     */
    var emojiSupported: State<Boolean>? =
        if (EmojiCompat.isConfigured()) {
            createEmojiState()
        } else {
            null
        }

    fun createEmojiState(): State<Boolean> {
        val emoji2TextBuilder = EmojiCompat.get()
        // If b() returns 1, the state is true at once. Otherwise it starts false and the callback
        // replaces it later.
        return if (emoji2TextBuilder.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            BooleanState(true)
        } else {
            mutableStateOf(false).also {
                emoji2TextBuilder.registerInitCallback(EmojiInitCallback(it, this))
            }
        }
    }

    class EmojiInitCallback(
        state: MutableState<Boolean>,
        val owner: EmojiSupportState
    ) : EmojiCompat.InitCallback() {
        val state: MutableState<Boolean> = state

        /**
         * a() falls back to StateDefaults.FALLBACK, and b() sets true on both states.
         */
        override fun onFailed(throwable: Throwable?) {
            owner.emojiSupported = BooleanState(false)
        }

        override fun onInitialized() {
            state.value = true
            owner.emojiSupported = BooleanState(true)
        }
    }
}
