/*
 * Logs the accept click, then forwards it to the consent view's callback; nothing happens when no
 * callback is set.
 */
package app.consent

import com.obvomex.baselibrary.consentview.AMSConsentComposeView
import kotlin.jvm.internal.Lambda
import logging.Logger

class AcceptClickHandler(val composeView: AMSConsentComposeView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Logger.log("onAcceptClick", "yes")
        composeView.consentCallback?.onAccept()
    }
}
