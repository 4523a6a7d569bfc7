/*
 * Deletes the account once the user confirms a session prompt: it shows AccountFragment's progress
 * bar and asks that fragment's view model to delete the current user.
 */
package app.dashboard

import android.view.View
import com.galvanor.app252098.network.ApiData
import app.callbacks.SessionCallback

class DeleteAccountListener(private val fragment: AccountFragment) : SessionCallback {
    override fun onConfirm() {

        val loginData = if (ApiData.instance == null) {
            ApiData.instance = ApiData()
            ApiData.getLoginData(fragment.requireContext())
        } else {
            ApiData.getLoginData(fragment.requireContext())
        }
        fragment.binding.progressBar.visibility = View.VISIBLE
        // Sends three values: the delete-user URL from default data, the profile id as text, and
        // an authorization string made of the token type, a space and the access token. A missing
        // value becomes the text null.
        fragment.viewModel.deleteUser(
            fragment.defaultData.api_version_info?.api_ams_wc_delete_user?.apiUrl.toString(),
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
                ApiData.getUserProfileData(fragment.requireContext())?.id.toString()
            } else {
                ApiData.getUserProfileData(fragment.requireContext())?.id.toString()
            }, "${loginData?.token_type} ${loginData?.access_token}"
        )
    }

    override fun onCancel() {

    }
}
