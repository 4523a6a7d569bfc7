/*
 * Stores a successful profile result on the fragment, saves it as JSON through ApiData when it is
 * not null, and then refreshes the greeting. Any other result leaves the fragment untouched.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.network.ApiData
import app.network.ApiResult
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import com.google.gson.Gson

class UserProfileObserver2(
    private val fragment: ProfileFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (val response = value as ApiResult<*>?) {
            is ApiResult.Success<*> -> {
                fragment.userProfileData = response.value as UserProfileData?

                // Save user profile data
                if (fragment.userProfileData != null) {
                    // Creates the shared ApiData instance first if none exists yet.
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.saveUserProfile(
                        fragment.requireContext(),
                        Gson().toJson(fragment.userProfileData)
                    )
                }

                // Runs on every success, even when the profile is null and nothing was saved.
                fragment.updateGreeting()
            }
            else -> {}
        }
    }
}
