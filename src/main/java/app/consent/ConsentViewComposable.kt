/*
 * Wraps the consent view's Content() as a function of a Composer and changed flags, so it can be
 * run again with the stored flags.
 */
package app.consent

import com.obvomex.baselibrary.consentview.AMSConsentComposeView
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ConsentViewComposable(
    val composeView: AMSConsentComposeView,
    val state: ConsentViewData,
    val changedFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs the consent content with the lowest changed bit set
        val content: @Composable () -> Unit = { composeView.Content() }
        // For example, changedFlags 0b100 reaches the content as 0b101, and any value already odd
        // passes through unchanged.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as Function2<Composer, Int, Unit>).invoke(composer, changedFlags or 1)
    }
}
