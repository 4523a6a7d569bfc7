package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.galvanor.app252098.network.models.defaultData.AppData
import com.obvomex.baselibrary.gradient.GradientBackground
import com.obvomex.baselibrary.gradient.ViewColorItem

/** The builder's colour settings (AppData: colours with alpha) as gradients, colours and brushes. */
object AppDataColorMapper {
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

    fun toColors(appData: AppData?): List<Color> =
        toGradient(appData)?.colors.orEmpty().map { Color(android.graphics.Color.parseColor(it.color)) }

    fun toBrush(gradient: GradientBackground?): Brush = gradient?.toBrush() ?: SolidColor(Color.Black)
}
