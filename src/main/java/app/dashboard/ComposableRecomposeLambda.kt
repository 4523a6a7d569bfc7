package app.dashboard

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda for ComposeContent. The changed argument is unused, and flags is passed with bit
 * 1 set.
 */
class ComposableRecomposeLambda(
    private val host: ChangePasswordFragment2,
    private val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        host.ComposeContent(composer, (flags or 1))
    }
}
