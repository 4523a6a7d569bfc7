/*
 * Runs the profile screen's account calls: fetching and editing the profile, changing the
 * password, deleting the user and listing countries. Each method launches in viewModelScope and
 * wraps its repository call in BasePresenter.safeApiCall. It posts the ApiResult to its own
 * LiveData, so different calls never overwrite each other's results.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import com.galvanor.app252098.network.models.changePassword.ChangePasswordData
import com.galvanor.app252098.network.models.countries.CountryData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import java.util.HashMap
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.repository.ProfileRepository

class ProfileViewModel(private val repository: ProfileRepository) : ViewModel() {

    fun getUserProfile(userId: String, accessToken: String) {
        viewModelScope.launch {
            userProfileResult.value = BasePresenter.safeApiCall {
                repository.getUserProfile(userId, accessToken)
            }
            // The value is cleared right after it is posted. An active observer sees the result
            // and then null, while one that becomes active later receives only null, so observers
            // must handle null.
            userProfileResult.value = null
        }
    }

    fun changePassword(userId: String, token: String, password: HashMap<String, String>) {
        viewModelScope.launch {
            changePasswordResult.value = BasePresenter.safeApiCall {
                repository.changePassword(userId, token, password)
            }
        }
    }

    /**
     * The expression body returns the launched Job, unlike the other methods.
     */
    fun editProfile(userId: String, token: String, data: HashMap<String, Any>) =
        viewModelScope.launch {
        editProfileResult.value = BasePresenter.safeApiCall {
            repository.editUserProfile(userId, token, data)
        }
    }

    fun deleteUser(userId: String, accessToken: String, payload: String) {
        viewModelScope.launch {
            deleteUserResult.value = BasePresenter.safeApiCall {
                // The repository takes the payload before the token, the reverse of this method's
                // parameter order.
                repository.deleteUser(userId, payload, accessToken)
            }
        }
    }

    fun getCountryData(accessToken: String) {
        viewModelScope.launch {
            countryResult.value = BasePresenter.safeApiCall {
                repository.getAllCountries(accessToken)
            }
        }
    }

    /**
     * These are declared below the methods but are set during construction, so they exist before
     * any method can run.
     */
    val userProfileResult = MutableLiveData<ApiResult<UserProfileData>>()
    val changePasswordResult = MutableLiveData<ApiResult<ChangePasswordData>>()
    val editProfileResult = MutableLiveData<ApiResult<UserProfileData>>()
    val countryResult = MutableLiveData<ApiResult<CountryData>>()
    val deleteUserResult = MutableLiveData<ApiResult<UserProfileData>>()
}
