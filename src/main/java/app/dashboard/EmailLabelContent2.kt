package app.dashboard

import com.galvaNor.app252098.R
import q0.j_2
import theme.AppFonts
import kotlin.jvm.internal.Lambda

class EmailLabelContent2(
   private val fragment: EditProfileFragment2
) : Lambda<Unit>(2), (j_2, Int) -> Unit {  // implement kotlin function
    override fun invoke(it: j_2, code: Int): Unit {
        if((code and 0xb) != 2 || !it.t()) {
            // Fragment.getString throws IllegalStateException unless the fragment is attached. The
            // label always uses AppFonts.fontFamily.
            val str = fragment.getString(R.string.email)
            k0.h5_2.b(
                str, null, 0L, 0L, null, j2.b0_2.y, AppFonts.fontFamily,
                0L, null, null, 0L, 0, false, 0, 0,
                null, null, it, 196608, 0, 130974)
        }
        else
            it.z()
        return Unit
    }
}
