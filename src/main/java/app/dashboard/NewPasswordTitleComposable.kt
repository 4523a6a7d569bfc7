package app.dashboard

import com.galvaNor.app252098.R
import fonts.AppFonts

class NewPasswordTitleComposable(
    val fragment: PasswordResetFragment
) : Function2<q0.j_2, Int, Unit> {
    override fun invoke(composer: q0.j_2, changed1: Int) {
        // Draws the title unless nothing changed and the composer may skip
        if ((changed1 and 0b1011) != 0b0010 || !composer.t()) {
            // getString throws if the fragment is detached while this draws; the title uses
            // titleFamily.
            val title = fragment.getString(R.string.new_password)
            k0.h5_2.b(
                title, null, 0L, 0L, null, j2.b0_2.y, AppFonts.titleFamily, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 196608, 0, 130974
            )
        } else {
            composer.z()
        }
    }
}
