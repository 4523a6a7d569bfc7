/*
 * Checks the first and last name states and, when both are non-empty, hides the keyboard, shows
 * the progress bar and sends both names to the profile view model's editProfile. Errors are reset
 * on each call, and at most one field is flagged. The request is sent only when the fragment has
 * login data.
 */
package app.dashboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import app.viewmodel.ProfileViewModel

class ProfileSaveAction(
    val firstNameError: MutableState<Boolean>,
    val lastNameError: MutableState<Boolean>,
    val firstName: MutableState<String>,
    val lastName: MutableState<String>,
    val fragment: EditProfileFragment2,
) : Function0<Unit> {
    override fun invoke() {
        // Cleared first so that a field fixed since the last press loses its error.
        firstNameError.value = false
        lastNameError.value = false

        // Example: when both fields are empty, only the first name is flagged; a single space
        // counts as filled.
        if (firstName.value.isEmpty()) {
            firstNameError.value = true
        } else if (lastName.value.isEmpty()) {
            lastNameError.value = true
        } else {
            val view = fragment.view
            // Hiding the keyboard needs both the view and the activity, but the save goes on
            // without them.
            if (view != null) {
                val activity = fragment.activity
                if (activity != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            val fName = firstName.value
            val lName = lastName.value

            val binding = fragment.binding
            binding.progressBar.visibility = View.VISIBLE

            fragment.loginData?.let { login ->
                val viewModelProfile = fragment.viewModel as ProfileViewModel
                val data = fragment.defaultData
                // The non-null assertion throws when the version info, its profile entry or the
                // URL is null, after the progress bar is already shown.
                val url = data.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
                // Example: "Bearer" and "abc" give "Bearer abc".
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
