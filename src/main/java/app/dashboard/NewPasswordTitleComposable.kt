package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import com.galvaNor.app252098.R
import la.PasswordResetFragment

class NewPasswordTitleComposable(
    val fragment: PasswordResetFragment
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed1: Int) {
        // Draws the title unless nothing changed and the composer may skip
        if ((changed1 and 0b1011) != 0b0010 || !composer.skipping) {
            // getString throws if the fragment is detached while this draws; the title uses
            // the medium face.
            val title = fragment.getString(R.string.new_password)
            val content: @Composable () -> Unit = {
                Text(title, fontWeight = FontWeight.Medium, fontFamily = AppFonts.medium)
            }
            @Suppress("UNCHECKED_CAST")
            (content as Function2<Composer, Int, Unit>).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
