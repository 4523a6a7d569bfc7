/*
 * Compose label that shows the fname_name string resource, resolved through the edit-profile
 * fragment, in semibold weight with the app's regular font family.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts
import com.galvaNor.app252098.R

@Composable
fun FnameLabelComposable(host: EditProfileFragment2) {
    Text(
        text = host.getString(R.string.fname_name),
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.regular
    )
}
