/*
 * Holds shipping state in two LiveData fields: methodsLive, filled through fetchShippingMethods
 * and ShippingMethodsFetch, and profileLive, which ShippingDetailsUpdate fills when a caller runs
 * it.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.WishlistRepository
import com.galvanor.app252098.network.models.shipping.ShippingMethodModel
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class ShippingViewModel(
    val repository: WishlistRepository,
) : ViewModel() {
    val profileLive: MutableLiveData<ApiResult<UserProfileData>> = MutableLiveData()
    val methodsLive: MutableLiveData<ApiResult<List<ShippingMethodResponse>>> = MutableLiveData()

    fun fetchShippingMethods(requestKey: String?, requestModel: ShippingMethodModel?) {
        // Launching in viewModelScope keeps the LiveData write on the main thread and cancels the
        // request when the ViewModel is cleared.
        viewModelScope.launch {
            ShippingMethodsFetch(this@ShippingViewModel, requestKey, requestModel)
        }
    }
}
