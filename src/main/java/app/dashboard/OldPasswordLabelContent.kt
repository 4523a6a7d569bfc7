/*
 * Renders the old-password field label from the localized old_password string with the app's
 * default font family. It skips to the group end when the masked flags equal 2 and the composer is
 * skipping, the same gate LnameLabelContent uses.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import com.galvaNor.app252098.R

class OldPasswordLabelContent(private val fragment: ChangePasswordFragment) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 11 != 2 || !p1.skipping)) {
            Text(
                fragment.getString(R.string.old_password),
                fontWeight = FontWeight.y,
                fontFamily = AppFonts.defaultFamily
            )
        } else {
            p1.skipToGroupEnd()
        }

    }
}
