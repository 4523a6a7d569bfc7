package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.AuthRepository
import com.galvanor.app252098.network.models.authCookies.AuthCookiesData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.userProfile.UserProfileData

/**
 * userProfile and userProfileRefresh share a type but are separate holders, so observers of one
 * never see values set on the other.
 */
class AuthViewModel(
    val repository: AuthRepository
) : ViewModel() {

     val userProfile = MutableLiveData<ApiResult<UserProfileData>>()
     val loginResult = MutableLiveData<ApiResult<LoginData>>()
     val authCookiesResult = MutableLiveData<ApiResult<AuthCookiesData>>()
     val userProfileRefresh = MutableLiveData<ApiResult<UserProfileData>>()

}
