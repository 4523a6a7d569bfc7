package com.obvomex.baselibrary.gradient

import android.graphics.drawable.GradientDrawable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * A solid colour or a linear gradient the builder views paint behind their content.
 * [gradientType] 1 runs left to right, any other value top to bottom; [cornerRadius] is in dp.
 */
class GradientBackground(
    val colors: List<ViewColorItem>,
    val gradientType: Int,
    val cornerRadius: Float,
) {
    /** Callers fill these fields on the type itself and then call [build]; values stay for the next build. */
    object Builder {
        var cornerRadius: Float = 0f
        var gradientType: Int = 0
        var colors: List<ViewColorItem> = ArrayList()

        fun build(): GradientBackground = GradientBackground(ArrayList(colors), gradientType, cornerRadius)
    }

    private fun argbColors(): IntArray = colors.map { item ->
        try {
            android.graphics.Color.parseColor(item.color?.trim())
        } catch (e: Exception) {
            android.graphics.Color.TRANSPARENT
        }
    }.toIntArray()

    /** The Compose brush: solid for one colour, otherwise a gradient along [gradientType]. */
    fun toBrush(): Brush {
        val argb = argbColors()
        if (argb.isEmpty()) return SolidColor(Color.Transparent)
        if (argb.size == 1) return SolidColor(Color(argb[0]))
        val stops = colors.map { it.stop }
        // Stops are used only when they are strictly increasing; otherwise the colours are spread evenly.
        val ordered = stops.zipWithNext().all { (a, b) -> a < b }
        return if (ordered) {
            val pairs = stops.zip(argb.map { Color(it) }).toTypedArray()
            if (gradientType == 1) Brush.horizontalGradient(*pairs) else Brush.verticalGradient(*pairs)
        } else {
            val list = argb.map { Color(it) }
            if (gradientType == 1) Brush.horizontalGradient(list) else Brush.verticalGradient(list)
        }
    }

    /** The same paint as a drawable for Android views; [radiusPx] rounds its corners. */
    fun toDrawable(radiusPx: Float): GradientDrawable {
        val argb = argbColors()
        val drawable = GradientDrawable()
        drawable.orientation = if (gradientType == 1) GradientDrawable.Orientation.LEFT_RIGHT
        else GradientDrawable.Orientation.TOP_BOTTOM
        when (argb.size) {
            0 -> drawable.setColor(android.graphics.Color.TRANSPARENT)
            1 -> drawable.setColor(argb[0])
            else -> drawable.colors = argb
        }
        drawable.cornerRadius = radiusPx
        return drawable
    }
}
