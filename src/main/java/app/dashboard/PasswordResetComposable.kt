package app.dashboard

import app.theme.AppFonts
import com.galvaNor.app252098.R
import j2.b0_2
import k0.h5_2
import q0.j_2

class PasswordResetComposable(private val owner:PasswordResetFragment) :(j_2, Int) -> Unit{
    override fun invoke(composer: j_2, k: Int) {
        // Skips drawing only when the masked flags equal 2 and composer.t() is true. Otherwise the
        // label is drawn.
        if ((k and 0xb) == 2 && composer.t()) {
            composer.z()
        } else {
            val text = owner.getString(R.string.re_enter_new_password)
            h5_2.b(
                text, null, 0L, 0L, null, b0_2.y, AppFonts.fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 196608, 0, 130974
            )
        }
    }

}
