package text.style

import android.graphics.Paint
import android.text.TextPaint
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.asComposePaint
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor

/**
 * TextPaint with anti-aliasing on from construction; density is applied once in init.
 */
class StyledTextPaint(
    density: Float
) : TextPaint(Paint.ANTI_ALIAS_FLAG) {

    init {
        this.density = density
    }

    val drawStyle = this.asComposePaint()

    @JvmField
    var shadow: Shadow = Shadow.None

    @JvmField
    var textDecoration: TextDecoration = TextDecoration.None

    @JvmField
    var brush: DrawStyle? = null

    fun applyBrush(shader: Brush?, size: Size, alpha: Float) {
        // Acts only when the source can draw: a solid color that is specified, or a shader with a
        // specified size. Any other non-null source leaves the current shader as it is; only null
        // clears it.
        if ((shader is SolidColor && shader.value != Color.Unspecified) ||
            (shader is ShaderBrush && size != Size.Unspecified)
        ) {
            shader!!.applyTo(
                alpha = if (alpha.isNaN()) {
                    drawStyle.alpha
                } else {
                    alpha.coerceIn(0f, 1f)
                },
                size = size,
                p = drawStyle
            )
        } else if (shader == null) {
            drawStyle.shader = null
        }
    }

    fun setBrush(newBrush: DrawStyle?) {
        // Null is ignored, not treated as a reset to the default.
        if (newBrush == null) return
        // Setting an equal spec again does nothing, so paint fields are written only on change.
        if (brush != newBrush) {
            brush = newBrush
            if (newBrush == Fill) {
                drawStyle.style = PaintingStyle.Fill
            } else if (newBrush is Stroke) {
                drawStyle.style = PaintingStyle.Stroke
                drawStyle.strokeWidth = newBrush.width
                drawStyle.strokeMiterLimit = newBrush.miter
                drawStyle.strokeJoin = newBrush.join
                drawStyle.strokeCap = newBrush.cap
                // For strokes, any previous path effect is always cleared.
                drawStyle.pathEffect = null
            }
        }
    }

    fun setShadow(newShadow: Shadow?) {
        if (newShadow == null) return
        if (shadow != newShadow) {
            shadow = newShadow
            if (newShadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // Android's setShadowLayer removes the shadow when the radius is 0, so a zero blur
                // is sent as the smallest positive float to keep a sharp shadow.
                setShadowLayer(
                    shadow.blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                    shadow.offset.x,
                    shadow.offset.y,
                    shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(newDecoration: TextDecoration?) {
        if (newDecoration == null) return

        if (textDecoration != newDecoration) {
            textDecoration = newDecoration

            // Bit 1 means underline and bit 2 means strike-through. (bit or mask) == mask only
            // when the bit is already set, e.g. mask 3 turns on both.
            isUnderlineText = (1 or newDecoration.mask) == newDecoration.mask
            isStrikeThruText = (2 or textDecoration.mask) == textDecoration.mask
        }
    }
}
