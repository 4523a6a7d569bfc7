/*
 * On every change signal, whatever its boolean value, reloads the stored user profile into
 * profileState and derives the display name in nameState.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.userProfile.UserProfileData

class ProfileNameObserver(
    private val profileState: MutableState<UserProfileData?>,
    private val nameState: MutableState<String>,
    private val fragment: AccountFragment
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        profileState.value = ApiData.getUserProfileData(fragment.requireContext())
        profileState.value?.let { profile ->
            if (profile.first_name.isNullOrEmpty() && profile.last_name.isNullOrEmpty()) {
                nameState.value = profile.name ?: ""
            } else {
                // Either name part may be null; with first_name set and last_name null, the
                // trailing space is trimmed away.
                nameState.value = "${profile.first_name.orEmpty()} ${profile.last_name.orEmpty()}".trim()
            }
        } ?: run {
            // With no stored profile, the name falls back to the guest string resource.
            val guest = fragment.getString(R.string.guest)
            nameState.value = guest
        }

    }
}
