/*
 * Switches the account screen to guest mode when guest login is chosen. It shows the localized
 * guest label, sets the stored login flag to false, removes the saved login, profile, billing and
 * shipping data, clears the API token and has HomeActivity refresh its login state. Dismissing the
 * choice does nothing.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import app.storage.SessionStorage
import com.galvanor.app252098.ui.activities.HomeActivity
import app.callbacks.SessionCallback

class GuestSessionHandler(
    private val guestNameState: MutableState<String>,
    private val loggedInState: MutableState<Boolean>,
    private val fragment: AccountFragment
) : SessionCallback {
    override fun onGuestLoginSelected() {
        val guest = fragment.getString(R.string.guest)
        guestNameState.value = guest

        SessionStorage.saveBoolean("isLoggedIn", false, fragment.requireContext())
        SessionStorage.remove(fragment.requireContext(), "login_data")
        SessionStorage.remove(fragment.requireContext(), "user_profile_data")
        SessionStorage.remove(fragment.requireContext(), "local_billing_data")
        SessionStorage.remove(fragment.requireContext(), "local_shipping_data")
        fragment.profileViewModel.loginStateChanged.value = true

        // Creates the ApiData singleton if absent, before the token is overwritten with an empty
        // string.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        checkNotNull(ApiData.instance)
        ApiData.saveToken(fragment.requireContext(), "")

        (fragment.requireActivity() as HomeActivity).refreshLoginState()
        // Example: a guest browsing setting of 0 with store_authorization 1 hides the bottom bar
        // and sends the user to LoginFragment. A missing setting, a value of 1, or
        // store_authorization 0 keeps the guest on the current screen.
        val guestAllowed = fragment.defaultData.theme?.app_settings
            ?.general_settings?.guest_browsing_allowed_bool
        if (guestAllowed != null && guestAllowed.toInt() != 1 && fragment.defaultData.store_authorization != 0) {
            fragment.profileViewModel.showBottomBar.value = false
            (fragment.requireActivity() as HomeActivity).resetNavigation()
            (fragment.requireActivity() as HomeActivity).loadFragment(LoginFragment(), true)
        }
        // Cleared last, after any redirect to login has been started.
        loggedInState.value = false
    }

    override fun onDismissed() { }
}
