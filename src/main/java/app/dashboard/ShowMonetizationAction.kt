/*
 * Loads the ad for the monetization item at adIndex through BannerAds, using the fragment's shared
 * ad unit ID and the item's position. A MonetizationChainStep built from the same index, data,
 * fragment and list serves as the callback.
 */
package app.dashboard

import app.ads.BannerAds
import com.galvanor.app252098.network.models.defaultData.AppMonetizationDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData

class ShowMonetizationAction(
    val adIndex: Int,
    val defaultData: DefaultData,
    val fragment: SplashFragment,
    val monetizationItems: List<AppMonetizationDataItem>
) : Function0<Unit> {
    override fun invoke() {
        val sharedState = fragment.sharedState
        // requireActivity throws if the fragment is detached when this runs.
        val activity = fragment.requireActivity()
        val defaultData = defaultData
        val adIndex = adIndex
        val monetizationItems = monetizationItems
        val fragment = fragment

        // adIndex must be within monetizationItems, or the lookup below throws
        // IndexOutOfBoundsException.
        val chainStep = MonetizationChainStep(
            adIndex, 
            defaultData, 
            fragment, 
            monetizationItems
        )
        sharedState::class.java
        // The app-open ad goes through the ad stand-in, which answers "no ad"; the chain then steps on.
        BannerAds.load(activity, sharedState.adUnitId, monetizationItems[adIndex].ad_position, chainStep)
    }
}
