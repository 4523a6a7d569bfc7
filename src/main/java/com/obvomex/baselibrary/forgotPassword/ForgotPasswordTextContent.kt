package com.obvomex.baselibrary.forgotPassword

import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Text
import labels.LabelModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable

internal class ForgotPasswordTextContent(
    private val textValue: LabelModel,
    private val textStyle: TextStyle
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Draws textValue.text in textStyle unless the masked flags equal 2 and composer.t()
        // allows skipping.
        if (p2 and 0xb != 2 || !p1.skipping) {
            val text: @Composable () -> Unit = {
            Text(
                textValue.text, style = textStyle
            )
            }
            @Suppress("UNCHECKED_CAST")
            (text as (Composer, Int) -> Unit).invoke(p1, 0)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
