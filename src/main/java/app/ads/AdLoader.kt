package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.galvanor.app252098.network.models.defaultData.DefaultData

/**
 * Stand-in for the ad network (ads are not rebuilt here): the app's ad calls come through these,
 * find the ad slots the builder configured for a placement, and answer "no ad", so the slots stay
 * empty and hidden.
 */
class AdLoader(private val activity: Activity) {

    /** The slots of requestType (e.g. "home_screen") among the active app_monetization_data items. */
    fun load(activity: Activity, defaultData: DefaultData, requestType: String, adTopView: ViewGroup, adBottomView: ViewGroup) {
        val slots = defaultData.theme?.app_monetization?.app_monetization_data.orEmpty()
            .filter { it.type == requestType && it.ad_status == "active" }
        for (slot in slots) {
            BannerAds.load(activity, slot.android_ad_unit_id, slot.ad_position) { }
        }
        adTopView.visibility = View.GONE
        adBottomView.visibility = View.GONE
    }
}

/** A single banner: the stand-in has no ad to fill it, so it reports no ad at once. */
object BannerAds {
    /** Unit ids asked for so far, in order. */
    @JvmStatic
    val requested = ArrayList<String>()

    @JvmStatic
    fun load(activity: Activity, adUnitId: String?, adPosition: String?, top: ViewGroup, bottom: ViewGroup, onShowAdComplete: () -> Unit) {
        load(activity, adUnitId, adPosition, onShowAdComplete)
        top.visibility = View.GONE
        bottom.visibility = View.GONE
    }

    @JvmStatic
    fun load(activity: Activity, adUnitId: String?, adPosition: String?, onShowAdComplete: () -> Unit) {
        requested.add(adUnitId.orEmpty())
        onShowAdComplete()
    }
}
