/*
 * Supplies the Email label as a composable content lambda taking a Composer and an Int flag; it
 * either emits a Text or skips the group.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import com.galvaNor.app252098.R
import app.theme.AppFonts
import kotlin.jvm.internal.Lambda

class EmailLabelContent2(
   private val fragment: EditProfileFragment2
) : Lambda<Unit>(2), (Composer, Int) -> Unit {  // implement kotlin function
    override fun invoke(it: Composer, code: Int): Unit {
        // The label is built when the masked flag is not 2 or the composer is not skipping;
        // otherwise skipToGroupEnd keeps what was composed before.
        if((code and 0xb) != 2 || !it.skipping) {
            // Fragment.getString throws IllegalStateException unless the fragment is attached. The
            // label always uses AppFonts.regular.
            val str = fragment.getString(R.string.email)
            val label: @Composable () -> Unit = {
                Text(str, fontWeight = FontWeight.Medium, fontFamily = AppFonts.regular)
            }
            @Suppress("UNCHECKED_CAST")
            (label as Function2<Composer, Int, Unit>).invoke(it, 0)
        }
        else
            it.skipToGroupEnd()
        return Unit
    }
}
