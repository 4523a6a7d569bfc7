package com.obvomex.baselibrary.model

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A builder colour scheme: one colour, or several for a left-to-right gradient. */
class ColorData(
    var colors: List<ColorModel>? = null,
) {
    /** The scheme as a brush; [fallback] when it has no colours. */
    fun toBrush(fallback: Color): Brush {
        val list = colors.orEmpty().map { it.toColor(fallback) }
        return when (list.size) {
            0 -> SolidColor(fallback)
            1 -> SolidColor(list[0])
            else -> Brush.horizontalGradient(list)
        }
    }
}
