/*
 * Behaves like the primary span: clicks call onTermsClicked on the login view's listener and the
 * text is underlined.
 */
package app.listeners2

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.obvomex.baselibrary.login.AMSLoginView

class LoginLinkSpanSecondary(
    val view: AMSLoginView
) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.listener?.onTermsClicked()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Null or empty hex values are skipped, but Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        val color = view.style?.linkColor?.hex?.takeIf { it.isNotEmpty() }
            ?: view.style?.textColor?.hex?.takeIf { it.isNotEmpty() }

        if (!color.isNullOrEmpty()) {
            ds.color = Color.parseColor(color)
        }

        ds.isUnderlineText = true
    }
}
