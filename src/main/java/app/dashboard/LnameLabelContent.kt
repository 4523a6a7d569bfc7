/*
 * Supplies the last-name label as a composable function object. It renders the localized
 * lname_name string in medium weight with the app's regular font, or skips to the end of its group
 * when composition may skip it.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import com.galvaNor.app252098.R

class LnameLabelContent(private val fragment: EditProfileFragment2) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Rendering happens unless the masked flags equal 2 and the composer reports it is
        // skipping; in that case skipToGroupEnd reuses what was composed before.
        if ((p2 and 11 != 2 || !p1.skipping)) {
            val label: @Composable () -> Unit = {
            Text(
                fragment.getString(R.string.lname_name),
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.regular
            )
            }
            @Suppress("UNCHECKED_CAST")
            (label as Function2<Composer, Int, Unit>).invoke(p1, 0)
        } else {
            p1.skipToGroupEnd()
        }

    }
}
