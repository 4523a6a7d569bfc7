/*
 * Handles a tap on the profile entry of AccountFragment and picks the destination from the
 * logged-in state.
 */
package app.dashboard

import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.galvanor.app252098.network.models.userProfile.UserProfileData

class OpenProfileAction(
    private val loggedInState : MutableState<Boolean>, private val profileState : MutableState<UserProfileData?>,
    private val fragment : AccountFragment) : () -> Unit {

    override fun invoke() {

        if (loggedInState.value) {
            // When logged in, the current profile fields go to EditProfileFragment2 as arguments.
            // Missing first and last names become empty strings, while a missing email is stored
            // as null.
            val bundleArgs = Bundle()
            bundleArgs.putString("first_name", profileState.value?.first_name ?: "")
            val lName = profileState.value?.last_name ?: ""
            bundleArgs.putString("last_name", lName)
            bundleArgs.putString("email", profileState.value?.email)

            fragment.navigateTo(EditProfileFragment2().apply {
                arguments = bundleArgs
            })
        } else {
            // When logged out, defaultData must already be loaded. If store_authorization is 0 the
            // tap does nothing; otherwise the login-change flag is reset to false before
            // LoginFragment opens.
            if (fragment.defaultData!!.store_authorization != 0) {
                fragment.profileViewModel.loginStateChanged.value = false
                fragment.navigateTo(LoginFragment())
            }
        }
    }
}
