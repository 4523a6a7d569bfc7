package com.obvomex.baselibrary.gradient

/** One colour of a [GradientBackground]: a hex string ("#RRGGBB" or "#AARRGGBB") and its stop (0..1). */
class ViewColorItem(
    var color: String? = null,
    var stop: Float = 0f,
)
