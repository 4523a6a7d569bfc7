package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.LoginRepository
import com.galvanor.app252098.network.models.authCookies.AuthCookiesData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.login.VerifyUserData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

/**
 * One LiveData per request type; each is written only by its matching coroutine class.
 */
class LoginViewModel(val repository: LoginRepository) : ViewModel() {

    val verifyUserLiveData = MutableLiveData<ApiResult<VerifyUserData>>()
    val loginLiveData = MutableLiveData<ApiResult<LoginData>>()
    val registerLiveData = MutableLiveData<ApiResult<LoginData>>()
    val userProfileLiveData = MutableLiveData<ApiResult<UserProfileData>>()
    val authCookiesLiveData = MutableLiveData<ApiResult<AuthCookiesData>>()

    fun performLogin(userId: String, params: HashMap<String, String>) {
        // Runs in the view model's scope, so clearing the view model cancels it; overlapping calls
        // are not serialized, and the last to finish wins.
        viewModelScope.launch {
            PerformLoginCoroutine(this@LoginViewModel, userId, params).run()
        }
    }

    /** Asks url whether an account with this email exists (verifyUserLiveData). */
    fun verifyUser(email: String, url: String) = viewModelScope.launch {
        VerifyUserCoroutine(this@LoginViewModel, url, email).run()
    }

    /** Creates the account at url (registerLiveData). */
    fun registerUser(email: String, password: String, url: String) = viewModelScope.launch {
        RegisterUserCoroutine(this@LoginViewModel, url, email, password).run()
    }

    /** Fetches the signed-in user's auth cookies with token "<type> <access token>" (authCookiesLiveData). */
    fun getAccountLoginCookies(url: String, token: String) = viewModelScope.launch { loadUserAuthCookies(url, token) }

    /** Fetches the signed-in user's profile with token "<type> <access token>" (userProfileLiveData). */
    fun getUserProfile(url: String, token: String) = viewModelScope.launch { loadUserProfile(url, token) }
}
