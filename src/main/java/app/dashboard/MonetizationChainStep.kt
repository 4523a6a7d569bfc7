/*
 * Callback that walks a list of monetization items, opening the next app-open ad or, after the
 * last item, checking for a multisite redirect.
 */
package app.dashboard

import com.galvanor.app252098.network.models.defaultData.AppMonetizationDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData

class MonetizationChainStep(
    val index: Int,
    val defaultData: DefaultData,
    val helper: SplashFragment,
    val items: List<AppMonetizationDataItem>
) : () -> Unit {
    override fun invoke() {
        // With 3 items, index 2 ends the chain, while index 0 opens the ad at index 1.
        if (index == items.size - 1) {
            SplashFragment.checkMultisiteRedirect(helper, defaultData)
        } else {
            SplashFragment.openAppOpenAd(index + 1, defaultData, helper, items)
        }
    }
}
