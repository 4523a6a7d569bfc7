/*
 * Forwards a dismiss click to the consent view's callback; nothing happens when that callback is
 * null.
 */
package app.consent

import com.obvomex.baselibrary.consentview.AMSConsentComposeView
import kotlin.jvm.internal.Lambda

class DismissClickHandler(val composeView: AMSConsentComposeView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        composeView.consentCallback?.onDismiss()
    }
}
