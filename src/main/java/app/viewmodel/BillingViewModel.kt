/*
 * Holds the repository and the LiveData that receives the wrapped user profile returned after
 * billing details are updated.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.ApiRepository
import com.galvanor.app252098.network.models.userProfile.UserProfileData

class BillingViewModel(val repository: ApiRepository) : ViewModel() {
    val userProfileLiveData = MutableLiveData<ApiResult<UserProfileData>>()
}
