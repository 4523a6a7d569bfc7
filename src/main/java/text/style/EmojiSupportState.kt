/*
 * Tracks emoji support as a state, built only when f_2.c() is true and otherwise left null.
 */
package text.style

import androidx.emoji2.text.f_2
import defaults.StateDefaults
import state.MutableValueState
import state.SnapshotValueState
import state.ValueState

class EmojiSupportState {
    var emojiSupported: ValueState<Boolean>? =
        if (f_2.c()) {
            createEmojiState()
        } else {
            null
        }

    fun createEmojiState(): ValueState<Boolean> {
        val emoji2TextBuilder = f_2.a()
        // A result of 1 yields a fixed true state; otherwise the h_2.C(false) state is returned
        // and a callback for it is registered.
        return if (emoji2TextBuilder.b() == 1) {
            BooleanState(true)
        } else {
            com.bumptech.glide.manager.h_2.C(false).also {
                emoji2TextBuilder.i(EmojiInitCallback(it, this))
            }
        }
    }

    class EmojiInitCallback(
        state: SnapshotValueState<Boolean>,
        val owner: EmojiSupportState
    ) : f_2.f_3() {
        val state: MutableValueState<Boolean> = state

        /**
         * Replaces the field with StateDefaults.FALLBACK, leaving the state handed out earlier
         * unchanged.
         */
        override fun a() {
            owner.emojiSupported = StateDefaults.FALLBACK
        }

        override fun b() {
            state.value = true
            owner.emojiSupported = BooleanState(true)
        }
    }
}
