/*
 * Composable lambda for EmailFragment that either skips its group or calls k0.h5_2.b with the
 * localized Name string, j2.b0_2.y, AppFonts.fontFamily and the composer.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import app.fonts.AppFonts
import com.galvaNor.app252098.R

class NameTextComposable(private val fragment: EmailFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping happens only when the changed flags match and the composer reports it may skip.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            k0.h5_2.b(
                fragment.getString(R.string.Name),
                null,
                0L,
                0L,
                null,
                j2.b0_2.y,
                AppFonts.fontFamily,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                130974
            )
        }
    }
}
