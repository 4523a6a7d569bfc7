package app.utils

import android.app.Activity
import android.view.ViewGroup
import com.galvanor.app252098.network.models.defaultData.DefaultData

/**
 * The builder's banner ads of a screen (placement) above and below its content. No ad SDK is part
 * of this build, so no banner is placed and both slots stay empty.
 */
class AdLoader(private val activity: Activity) {
    fun load(activity: Activity, defaultData: DefaultData, placement: String, top: ViewGroup, bottom: ViewGroup) {
        top.removeAllViews()
        bottom.removeAllViews()
    }
}
