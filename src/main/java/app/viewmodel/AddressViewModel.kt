package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.AddressRepository
import com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

class AddressViewModel(
    val repository: AddressRepository
) : ViewModel() {

    val checkoutFieldsResult = MutableLiveData<ApiResult<CheckoutFieldData>>()
    /**
     * loadUserProfile sets this back to null after each result, so observers also receive null.
     */
    val userProfileResult = MutableLiveData<ApiResult<UserProfileData>>()

    /** Fetches the signed-in user's profile at url with token "<type> <access token>" (userProfileResult). */
    fun fetchUserProfile(url: String, token: String) = viewModelScope.launch { loadUserProfile(url, token) }

    /** Fetches the store's additional checkout fields at url (checkoutFieldsResult). */
    fun fetchCheckoutFields(url: String) = viewModelScope.launch { CustomFieldsFetch(this@AddressViewModel, url) }
}
