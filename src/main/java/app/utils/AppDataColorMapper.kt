package app.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.galvanor.app252098.network.models.defaultData.AppData
import com.obvomex.baselibrary.gradient.GradientBackground
import com.obvomex.baselibrary.gradient.ViewColorItem
import com.obvomex.baselibrary.model.ColorData
import com.obvomex.baselibrary.model.ColorModel

/** Turns the builder's colour objects of the default data into the colour schemes its views take. */
object AppDataColorMapper {
    /** Each colour of appData with its alpha (none when appData is null). */
    @JvmStatic
    fun toColorData(appData: AppData?): ColorData =
        ColorData(appData?.colors.orEmpty().map { ColorModel(it.hex, it.alpha) })

    /** The same colours made opaque, for texts drawn over the screen's colours. */
    @JvmStatic
    fun headerToColorData(appData: AppData?): ColorData =
        ColorData(appData?.colors.orEmpty().map { ColorModel(it.hex, 1f) })

    /** Left-to-right through the colours, evenly spaced; null without colours. */
    fun toGradient(appData: AppData?): GradientBackground? {
        val colors = appData?.colors.orEmpty().filter { !it.hex.isNullOrEmpty() }
        if (colors.isEmpty()) return null
        val items = colors.mapIndexed { i, c ->
            val alpha = ((c.alpha ?: 1f).coerceIn(0f, 1f) * 255).toInt()
            ViewColorItem(String.format("#%02X%s", alpha, c.hex!!.removePrefix("#").takeLast(6)), if (colors.size == 1) 1f else i.toFloat() / (colors.size - 1))
        }
        return GradientBackground(items, 1, 0f)
    }

    fun toBrush(gradient: GradientBackground?): Brush = gradient?.toBrush() ?: SolidColor(Color.Black)
}
