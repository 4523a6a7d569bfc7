package com.obvomex.baselibrary.forgotPassword

import androidx.compose.material.TextFieldDefaults
import kotlin.jvm.internal.Ref
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.model.ColorModel
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ForgotPasswordHeaderContent(
    private val paddingValues: MutableInteractionSource,
    private val headerState: Ref.ObjectRef<ColorModel>
)  : (Composer, Int) -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke(`$this$Card`: Composer, changed: Int) {
        if (changed and 0xb != 2 || !`$this$Card`.skipping) {
            val defaults = TextFieldDefaults
            // headerState.s is converted twice and passed as the focused and the unfocused border
            // colors. The other colors keep their defaults.
            val box: @Composable () -> Unit = {
            defaults.BorderBox(
                true, false, paddingValues,
                defaults.outlinedTextFieldColors(
                    focusedBorderColor = headerState.element.toColor(Color.Unspecified),
                    unfocusedBorderColor = headerState.element.toColor(Color.Unspecified),
                )
            )
            }
            @Suppress("UNCHECKED_CAST")
            (box as (Composer, Int) -> Unit).invoke(`$this$Card`, 0)
        } else {
            `$this$Card`.skipToGroupEnd()
        }
    }
}
