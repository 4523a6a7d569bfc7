package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import com.galvaNor.app252098.R

/**
 * Emits the Name label using AppFonts.regular inside a composition.
 */
class NameTextComposable(private val fragment: EditProfileFragment2) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the change-flag test matches and the composer reports skipping;
        // otherwise the label is emitted again.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val label: @Composable () -> Unit = {
                Text(fragment.getString(R.string.Name), fontWeight = FontWeight.Medium, fontFamily = AppFonts.regular)
            }
            @Suppress("UNCHECKED_CAST")
            (label as Function2<Composer, Int, Unit>).invoke(composer, 0)
        }
    }
}
