/*
 * Re-runs the host's ComposeContent() for a given Composer by wrapping that call in a composable
 * lambda and invoking it as a two-argument function with the stored flags, lowest bit set.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import la.PasswordResetFragment
import kotlin.jvm.internal.Lambda

class ComposableRecomposeLambda(
    private val host: PasswordResetFragment,
    private val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { host.ComposeContent() }
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as Function2<Composer, Int, Unit>).invoke(composer, (flags or 1))
    }
}
