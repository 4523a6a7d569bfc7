/*
 * Exposes two remote fetches, the country list and the user's rewards and points, as LiveData for
 * observers. Each method launches a coroutine in viewModelScope, which is cancelled when the
 * ViewModel is cleared. It runs the repository call through BasePresenter.safeApiCall and stores
 * the returned ApiResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import com.galvanor.app252098.network.models.countries.CountryData
import com.galvanor.app252098.network.models.rewards.RewardsData
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.repository.CartRepository

class CartViewModel(private val repository: CartRepository) : ViewModel() {

    val countries = MutableLiveData<ApiResult<CountryData>>()
    val rewards = MutableLiveData<ApiResult<RewardsData>>()

    fun getCountryData(accessToken: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly from here is
            // allowed.
            countries.value = BasePresenter.safeApiCall {
                repository.getAllCountries(accessToken)
            }
        }
    }

    fun getPointsAndRewards(userId: String) {
        viewModelScope.launch {
            rewards.value = BasePresenter.safeApiCall {
                repository.getRewardsAndPoints(userId)
            }
        }
    }
}
