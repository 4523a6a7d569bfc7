/*
 * Draws an empty Material Text as a composable body, or skips to the end of its group when its
 * inputs allow.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object PlaceholderComposableA : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed1: Int) {
        // Draws the empty text unless nothing changed and the composer may skip
        if ((changed1 and 0b1011) != 0b0010 || !composer.skipping) {
            val content: @Composable () -> Unit = { Text("") }
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            (content as Function2<Composer, Int, Unit>).invoke(composer, 6)
        } else {
            // Changed1 of 2 masks to 0b0010, so a composer that is skipping lands here and keeps
            // its earlier output.
            composer.skipToGroupEnd()
        }
    }
}
