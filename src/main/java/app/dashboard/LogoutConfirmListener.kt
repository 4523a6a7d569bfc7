/*
 * Runs when logout is confirmed. It clears the stored login flag, profile data and auth cookies,
 * and shows a guest greeting. It notifies the view model and HomeActivity, and sends the user to
 * the login screen when guest browsing is disallowed. The dialog is dismissed last.
 */
package app.dashboard

import android.content.DialogInterface
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import storage.SessionStorage

class LogoutConfirmListener(
    private val fragment: ProfileFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Every storage call uses requireContext, so the fragment must still be attached when the
        // button is pressed.
        SessionStorage.saveBoolean("isLoggedIn", false, fragment.requireContext())
        SessionStorage.remove(fragment.requireContext(), "login_data")
        SessionStorage.remove(fragment.requireContext(), "user_profile_data")
        SessionStorage.remove(fragment.requireContext(), "local_billing_data")
        SessionStorage.remove(fragment.requireContext(), "local_shipping_data")
        fragment.getBinding().greetingText.text = (
            fragment.getString(R.string.hi) + " " + fragment.getString(
            R.string.guest
            ))
        fragment.getBinding().emailText.text = ""
        fragment.isLoggedIn = false
        fragment.getViewModel().logoutEvent.setValue(true)
        fragment.updateMenuVisibility()
        // Creates the ApiData instance if none exists, so the auth cookie entry can still be
        // removed.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!.removeData(fragment.requireContext(), "auth_cookies")
        (fragment.requireActivity() as HomeActivity).refreshUserState()
        fragment.defaultData.theme?.app_settings?.general_settings?.let {
            it.guest_browsing_allowed_bool?.toInt()?.let { guestBrowsing ->
                val guestAllowed = guestBrowsing == 1
                // Only a setting value of 1 allows guests. A value of 0 with non-zero
                // store_authorization hides the bottom bar and loads LoginFragment. A missing
                // setting skips the branch.
                if (!guestAllowed && fragment.defaultData.store_authorization != 0) {
                    fragment.getViewModel().showBottomBar.setValue(false)
                    (fragment.requireActivity() as HomeActivity).resetNavigation()
                    (fragment.requireActivity() as HomeActivity).loadFragment(LoginFragment(), true)
                }
            }
        }

        fragment.mDialog.dismiss()
    }
}
