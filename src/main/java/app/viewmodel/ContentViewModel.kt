/*
 * Holds two result LiveData fields, one for a generic request and one for effective rewards
 * discount data; both start with no value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.LegacyRepository

class ContentViewModel(
    legacyRepository: LegacyRepository
) : ViewModel() {


    val genericLive: MutableLiveData<ApiResult<LegacyRequest>> = MutableLiveData()
    val discountsLive: MutableLiveData<ApiResult<EffectiveRewardsDiscountData>> = MutableLiveData()
}
