package com.obvomex.baselibrary.model

import androidx.compose.ui.graphics.Color

/** One builder colour: a hex string and an alpha (0..1, null meaning opaque). */
class ColorModel(
    var color: String? = null,
    var alpha: Float? = null,
) {
    /** The Compose colour, or [fallback] when [color] does not parse. */
    fun toColor(fallback: Color): Color = try {
        Color(android.graphics.Color.parseColor(color?.trim())).copy(alpha = alpha ?: 1f)
    } catch (e: Exception) {
        fallback
    }
}
