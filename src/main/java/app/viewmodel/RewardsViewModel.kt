package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.RewardsRepository
import com.galvanor.app252098.network.models.rewards.RewardDiscountModel
import com.galvanor.app252098.network.models.rewards.RewardsData

class RewardsViewModel(
    val repository: RewardsRepository,
) : ViewModel() {
    /**
     * Both have no value at first, so observers fire only after the first assignment.
     */
    val rewardsLive: MutableLiveData<ApiResult<RewardsData>> = MutableLiveData()
    val discountsLive: MutableLiveData<ApiResult<List<RewardDiscountModel>>> = MutableLiveData()
}
