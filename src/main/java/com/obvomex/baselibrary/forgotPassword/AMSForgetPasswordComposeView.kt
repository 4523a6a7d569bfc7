package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView

/**
 * Host of the forgot-password form: the screen sets [ForgotPasswordContent] into [composeView],
 * and the form reports a submitted email to [listener].
 */
class AMSForgetPasswordComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val composeView: ComposeView? = ComposeView(context)

    var listener: ForgotPasswordListener? = null
        private set

    init {
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: ForgotPasswordListener?) {
        this.listener = listener
    }
}
