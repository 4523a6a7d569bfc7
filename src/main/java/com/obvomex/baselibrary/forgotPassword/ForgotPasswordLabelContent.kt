package com.obvomex.baselibrary.forgotPassword

import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.core.graphics.ColorUtils
import com.obvomex.baselibrary.model.ColorModel
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Draws title in a box, in a color from message, then runs content inside the same box.
 */
internal class ForgotPasswordLabelContent(
    private val title: String,
    private val textStyle: TextStyle,
    private val  message: Ref.ObjectRef<ColorModel?>,
    private val content: (Composer, Int) -> Unit,
    private val  changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the flags masked by 0xb equal 2 and composer.skipping allows it.
        if (changed and 0xb != 2 || !composer.skipping) {
            val box: @Composable () -> Unit = { Box {
            // Text color from the optional alpha and hex color, black-ish default on failure
            val colorModel = message.element
            var textColor = androidx.compose.ui.graphics.Color.Black
            // A custom color needs both alpha and color. If either is null, Color.Black is kept.
            if (colorModel != null) {
                val alpha = colorModel.alpha
                if (alpha != null && colorModel.color != null) {
                    // Alpha is scaled by 255 before roundToInt, e.g. 0.5 gives 127.5. A color string
                    // parseColor rejects is caught here and leaves Color.Black.
                    try {
                        textColor = androidx.compose.ui.graphics.Color(
                            ColorUtils.setAlphaComponent(Color.parseColor(colorModel.color), (alpha * 255.0f).roundToInt())
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val style = textStyle.copy(color = textColor)

            Text(title, style = style)
            // Only the bits under mask 0xe of changedFlags are forwarded to content.
            content(composer, changedFlags and 0xe)
            } }
            @Suppress("UNCHECKED_CAST")
            (box as (Composer, Int) -> Unit).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
