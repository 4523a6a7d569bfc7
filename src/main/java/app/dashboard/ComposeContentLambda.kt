package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ComposeContentLambda(private val owner:AccountFragment):(Composer, Int) -> Unit{
    override fun invoke(composer: Composer, k: Int) {
        // Rendering is skipped only when k masked with 0xb equals 2 (for example k = 2 or 6) and
        // composer.skipping is true.
        if ((k and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content: @Composable () -> Unit = { owner.renderProfile() }
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            (content as Function2<Composer, Int, Unit>).invoke(composer, 8)
        }
    }

}
