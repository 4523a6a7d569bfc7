package theme

import android.graphics.Color

/** Colours of the side menu when its style names none. */
object ThemeColors {
    /** The text and arrow colour of side-menu rows. */
    @JvmStatic
    fun defaultColor(): Int = Color.BLACK
}
