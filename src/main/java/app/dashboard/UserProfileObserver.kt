/*
 * On each login-state change, reloads the stored user profile and updates the account screen's
 * state. With no profile, it sets the guest name and marks the user logged out. Otherwise it sets
 * a display name and marks the user logged in. The observed value itself is not read.
 */
package app.dashboard

import androidx.lifecycle.Observer
import androidx.compose.runtime.MutableState
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.userProfile.UserProfileData

internal class UserProfileObserver(
    private val userProfile: MutableState<UserProfileData?>,
    private val accountFragment: AccountFragment,
    private val name: MutableState<String>,
    private val isLoggedIn: MutableState<Boolean>
) : Observer<Boolean> {

    override fun onChanged(isLogin: Boolean) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        userProfile.value = ApiData.getUserProfileData(accountFragment.requireContext())
        if (userProfile.value == null) {
            name.value = accountFragment.getString(R.string.guest)
            isLoggedIn.value = false
        } else {
            // If either name part is non-empty, first and last are joined by a space. Otherwise
            // the name field is used, and failing that an empty string.
            name.value = when {
                !userProfile.value?.first_name.isNullOrEmpty() -> "${userProfile.value?.first_name} ${userProfile.value?.last_name}"
                !userProfile.value?.last_name.isNullOrEmpty() -> "${userProfile.value?.first_name} ${userProfile.value?.last_name}"
                userProfile.value?.name != null -> userProfile.value?.name ?: ""
                else -> ""
            }
            isLoggedIn.value = true
        }
    }
}
