package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.AdditionalFieldRepository as AuthRepository
import com.galvanor.app252098.network.models.authCookies.AuthCookiesData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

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

    /** The cookies at url for the user signed in with token, into authCookiesResult. */
    fun getUserAuthCookie(url: String, token: String) {
        viewModelScope.launch { UserAuthCookiesFetch(url, token) }
    }

    /** Sends the billing and shipping in params to the profile at url, into userProfile. */
    fun editProfile(url: String, token: String, params: HashMap<String, Any>) {
        viewModelScope.launch { EditProfileFetch(url, token, params) }
    }

    /** Registers the account in params at url, into loginResult. */
    fun register(url: String, params: HashMap<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch { UserRegistrationFetch(url, params as HashMap<String, Any>) }
    }

}
