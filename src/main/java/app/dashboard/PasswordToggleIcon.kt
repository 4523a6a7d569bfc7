package app.dashboard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import com.galvaNor.app252098.R
import kotlin.jvm.internal.Lambda

class PasswordToggleIcon(
    private val visibleState: MutableState<Boolean>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {  // implement kotlin function
    override fun invoke(it: Composer, code: Int): Unit {
        // draw unless the composer is allowed to skip this group
        if ((code and 0xb) != 2 || !it.skipping) {
            val icon: @Composable () -> Unit = {
            Image(
                painterResource(
                    if(visibleState.value)
                        R.drawable.ic_password_hide
                    else
                        R.drawable.ic_password_show),
                "")
            }
            @Suppress("UNCHECKED_CAST")
            (icon as Function2<Composer, Int, Unit>).invoke(it, 0)
        }
        else
            it.skipToGroupEnd()
        return Unit
    }
}
