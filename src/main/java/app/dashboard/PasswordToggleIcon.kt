/*
 * Picks the password icon from visibleState: true selects ic_password_hide and false selects
 * ic_password_show. The resource is resolved with the same first argument, then passed with an
 * empty string to the drawing call.
 */
package app.dashboard

import com.galvaNor.app252098.R
import q0.g1_2
import q0.j_2
import kotlin.jvm.internal.Lambda

class PasswordToggleIcon(
    private val visibleState: g1_2<Boolean>
) : Lambda<Unit>(2), (j_2, Int) -> Unit {  // implement kotlin function
    override fun invoke(it: j_2, code: Int): Unit {
        // draw unless the composer is allowed to skip this group
        if ((code and 0xb) != 2 || !it.t())
            x.p0_2.a(
                b2.d_2.a(
                    if(visibleState.getValue())
                        R.drawable.ic_password_hide
                    else
                        R.drawable.ic_password_show, it),
                "", null, null, null, 0.0f, null, it, 56, 124)
        else
            it.z()
        return Unit
    }
}
