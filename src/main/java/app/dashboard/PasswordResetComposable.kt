/*
 * Compose content that draws the re-enter-new-password label in medium weight with the app's
 * regular font, unless the composer allows skipping.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import com.galvaNor.app252098.R
import la.PasswordResetFragment

class PasswordResetComposable(private val owner:PasswordResetFragment) :(Composer, Int) -> Unit{
    override fun invoke(composer: Composer, k: Int) {
        // Skips drawing only when the masked flags equal 2 and composer.skipping is true. Otherwise the
        // label is drawn.
        if ((k and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Resolved from the fragment's resources on every call that is not skipped.
            val text = owner.getString(R.string.re_enter_new_password)
            val label: @Composable () -> Unit = {
                Text(text, fontWeight = FontWeight.Medium, fontFamily = AppFonts.regular)
            }
            // The label is invoked directly with the current composer and 0 as its changed flags.
            @Suppress("UNCHECKED_CAST")
            (label as Function2<Composer, Int, Unit>).invoke(composer, 0)
        }
    }

}
