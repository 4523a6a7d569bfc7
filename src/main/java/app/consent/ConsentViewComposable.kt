package app.consent

import com.obvomex.baselibrary.consentview.AMSConsentComposeView
import kotlin.jvm.internal.Lambda
import q0.j_2

/**
 * Two-argument lambda that renders the consent content again with the state and flags captured
 * when it was built.
 */
class ConsentViewComposable(
    val composeView: AMSConsentComposeView,
    val state: ConsentState,
    val changedFlags: Int
) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    /**
     * The incoming changed value is ignored; only changedFlags is used, e.g. changedFlags 6 is
     * passed on as 7.
     */
    override fun invoke(composer: j_2, changed: Int) {
        // Re-runs the consent content with the lowest changed bit set
        AMSConsentComposeView.renderContent(composeView, state, composer, changedFlags or 1)
    }
}
