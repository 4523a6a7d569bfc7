/*
 * Returns composable content that draws the hide icon while isPasswordHidden is true and the show
 * icon otherwise. Because it reads the state, it redraws whenever the state changes.
 */
package app.dashboard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import com.galvaNor.app252098.R

internal fun PasswordVisibilityIcon(isPasswordHidden: MutableState<Boolean>): @Composable () -> Unit = {
    val icon =
        if (isPasswordHidden.value) R.drawable.ic_password_hide else R.drawable.ic_password_show
    Image(
        painterResource(icon),
        "",
    )
}
