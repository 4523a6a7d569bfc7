package app.colors

import com.galvanor.app252098.network.models.defaultData.AppData
import com.obvomex.baselibrary.gradient.GradientBackground
import com.obvomex.baselibrary.gradient.ViewColorItem

/** Turns a builder colour (one colour or gradient stops) into the background the builder views paint. */
object AppDataColorMapper {

    /** Stops spread evenly from 0 to 1; null when there are no colours. */
    @JvmStatic
    fun toGradient(appData: AppData?): GradientBackground? {
        val colors = appData?.colors.orEmpty().filter { !it.hex.isNullOrEmpty() }
        if (colors.isEmpty()) return null
        val items = colors.mapIndexed { index, color ->
            val alpha = ((color.alpha ?: 1f).coerceIn(0f, 1f) * 255).toInt()
            val hex = color.hex!!.trim().removePrefix("#").takeLast(6)
            ViewColorItem(String.format("#%02X%s", alpha, hex), if (colors.size == 1) 0f else index.toFloat() / (colors.size - 1))
        }
        return GradientBackground(items, 0, 0f)
    }
}
