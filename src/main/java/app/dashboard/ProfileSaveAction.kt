package app.dashboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.galvaNor.app252098.databinding.FragmentEditProfileBinding
import app.viewmodel.ProfileViewModel

class ProfileSaveAction(
    val firstNameError: q0.g1_2<Boolean>,
    val lastNameError: q0.g1_2<Boolean>,
    val firstName: q0.g1_2<String>,
    val lastName: q0.g1_2<String>,
    val fragment: EditProfileFragment2,
) : Function0<Unit> {
    override fun invoke() {
        // Both flags are cleared first so an earlier error does not stay shown once the field is
        // filled.
        firstNameError.value = false
        lastNameError.value = false

        // Only the first empty field is flagged, so an empty last name goes unmarked while the
        // first name is also empty.
        if (firstName.value.isEmpty()) {
            firstNameError.value = true
        } else if (lastName.value.isEmpty()) {
            lastNameError.value = true
        } else {
            // Hiding the keyboard is skipped when the fragment has no view or no activity.
            val view = fragment.view
            if (view != null) {
                val activity = fragment.activity
                if (activity != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            val fName = firstName.value
            val lName = lastName.value

            val binding = fragment.binding as FragmentEditProfileBinding
            binding.progressBar.visibility = View.VISIBLE

            // With no login data, no request is sent and the progress bar stays visible.
            fragment.loginData?.let { login ->
                val viewModelProfile = fragment.viewModel as ProfileViewModel
                val data = fragment.defaultData
                // Throws if any part of the URL path is null.
                val url = data.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
                // The header has the form "<token_type> <access_token>", for example "Bearer abc".
                val auth = login.token_type + " " + login.access_token
                val body = hashMapOf<String, Any>(
                    "first_name" to fName,
                    "last_name" to lName
                )
                viewModelProfile.editProfile(url, auth, body)
            }
        }
    }
}
