/*
 * Holds two reward results. Each is loaded by a top-level loader launched in viewModelScope and
 * cancelled when the ViewModel is cleared. Each loader receives the view model itself and writes
 * into its LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.repository.RewardsRepository
import com.galvanor.app252098.network.models.rewards.RewardDiscountModel
import com.galvanor.app252098.network.models.rewards.RewardsData

class RewardsViewModel(
    val repository: RewardsRepository,
) : ViewModel() {
    val rewardsLive: MutableLiveData<ApiResult<RewardsData>> = MutableLiveData()
    val discountsLive: MutableLiveData<ApiResult<List<RewardDiscountModel>>> = MutableLiveData()

    /** The store's points settings (url: get_pr_settings) into rewardsLive. */
    fun getPointsAndRewards(url: String) {
        viewModelScope.launch { pointsAndRewardsLoader(this@RewardsViewModel, url) }
    }

    /** What the points are worth on this cart (url: get_pr_effective_discount), into discountsLive, which it returns. */
    fun loadEffectiveDiscount(url: String, model: com.galvanor.app252098.network.models.rewards.EffectiveRewardsDiscountModel): MutableLiveData<ApiResult<List<RewardDiscountModel>>> {
        viewModelScope.launch { effectiveDiscountLoader(this@RewardsViewModel, url, model) }
        // Returned at once, before the load finishes. Every call returns the same instance, so an
        // observer first sees any earlier value and then the new one.
        return discountsLive
    }
}
