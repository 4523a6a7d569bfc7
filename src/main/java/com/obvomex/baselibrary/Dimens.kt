package com.obvomex.baselibrary

import android.content.Context

/** Density-independent pixels to pixels, for the builder views laid out in code. */
internal fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
