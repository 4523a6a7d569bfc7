package app.utils

import com.galvanor.app252098.network.models.defaultData.AppData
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
}
