package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.galvaNor.app252098.R

/** The app's Compose type faces. */
object AppFonts {
    val regular: FontFamily = FontFamily(Font(R.font.axiforma_regular, FontWeight.Normal), Font(R.font.axiforma_bold, FontWeight.Bold))
    val medium: FontFamily = FontFamily(Font(R.font.axiforma_bold, FontWeight.Medium))
    val semiBold: FontFamily = FontFamily(Font(R.font.axiforma_bold, FontWeight.SemiBold))
}
