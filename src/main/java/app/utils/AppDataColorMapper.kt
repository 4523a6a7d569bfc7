package app.utils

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

    /** The colours as a top-to-bottom gradient spread evenly, or null when there are none. */
    @JvmStatic
    fun toGradient(appData: AppData?): GradientBackground? {
        val colors = appData?.colors.orEmpty()
        if (colors.isEmpty()) return null
        val items = colors.mapIndexed { i, c -> ViewColorItem(c.hex, if (colors.size == 1) 1f else i.toFloat() / (colors.size - 1)) }
        return GradientBackground(items, 0, 0f)
    }
}
