/*
 * Anti-aliased text paint that caches the brush style, shadow and decoration last applied and
 * touches the paint only when a new value differs. Shader and style changes go through a
 * PaintAdapter wrapping this paint; shadow and decoration use TextPaint's own setters. Null
 * arguments to the three setters leave the paint unchanged.
 */
package text.style

import android.graphics.Paint
import android.text.TextPaint
import decoration.DecorationSpec
import drawing.DrawStyleSpec
import drawing.FillSpec
import drawing.StrokeSpec
import geometry.OffsetMath
import geometry.SizeConstants
import graphics.BrushSource
import graphics.ColorConstants
import graphics.ColorConverter
import graphics.PaintAdapter
import graphics.ShaderBrushSource
import graphics.ShadowSpec
import graphics.SolidColorSource

class StyledTextPaint(
    density: Float
) : TextPaint(Paint.ANTI_ALIAS_FLAG) {

    init {
        this.density = density
    }

    val drawStyle = PaintAdapter(this)

    @JvmField
    var shadow: ShadowSpec = ShadowSpec.NONE

    @JvmField
    var textDecoration: DecorationSpec = DecorationSpec.NONE

    @JvmField
    var brush: DrawStyleSpec? = null

    fun applyBrush(shader: BrushSource?, size: Long, alpha: Float) {
        // A solid color applies only if specified and a shader brush only if the size is known; a
        // non-null source failing both changes nothing, while null clears the shader.
        if ((shader is SolidColorSource && shader.color != ColorConstants.UNSPECIFIED) ||
            (shader is ShaderBrushSource && size != SizeConstants.UNSPECIFIED)
        ) {
            shader!!.applyTo(
                if (alpha.isNaN()) {
                    drawStyle.alphaValue()
                } else {
                    alpha.coerceIn(0f, 1f)
                },
                size,
                drawStyle
            )
        } else if (shader == null) {
            drawStyle.updateShader(null)
        }
    }

    fun setBrush(newBrush: DrawStyleSpec?) {
        if (newBrush == null) return
        if (brush != newBrush) {
            brush = newBrush
            // Only the default fill and stroke specs change the style; any other spec is just
            // cached. A stroke also clears the path effect.
            if (newBrush == FillSpec.DEFAULT) {
                drawStyle.updateStyle(0)
            } else if (newBrush is StrokeSpec) {
                drawStyle.updateStyle(1)
                drawStyle.updateStrokeWidth(newBrush.width)
                drawStyle.updateStrokeMiter(newBrush.miter)
                drawStyle.updateStrokeJoin(newBrush.join)
                drawStyle.updateStrokeCap(newBrush.cap)
                drawStyle.updatePathEffect(null)
            }
        }
    }

    fun setShadow(newShadow: ShadowSpec?) {
        if (newShadow == null) return
        if (shadow != newShadow) {
            shadow = newShadow
            if (newShadow == ShadowSpec.NONE) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    shadow.blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                    OffsetMath.xOf(shadow.offset),
                    OffsetMath.yOf(shadow.offset),
                    ColorConverter.toArgb(shadow.color)
                )
            }
        }
    }

    fun setTextDecoration(newDecoration: DecorationSpec?) {
        if (newDecoration == null) return

        if (textDecoration != newDecoration) {
            textDecoration = newDecoration

            // The 1 bit sets underline and the 2 bit strike-through, e.g. mask 3 sets both and
            // mask 2 only strike-through.
            isUnderlineText = (1 or newDecoration.mask) == newDecoration.mask
            isStrikeThruText = (2 or textDecoration.mask) == textDecoration.mask
        }
    }
}
