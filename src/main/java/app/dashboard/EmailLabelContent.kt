/*
 * A composable that renders the localized email label, taken from the given review fragment, in
 * medium weight with the app's regular font.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galvaNor.app252098.R
import app.theme.AppFonts

class EmailLabelContent(val fragment: WriteReviewFragment) {
    @Composable
    fun Content() {
        val label = fragment.getString(R.string.email)
        Text(
            text = label,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.regular
        )
    }
}
