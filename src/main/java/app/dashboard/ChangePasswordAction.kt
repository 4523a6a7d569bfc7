/*
 * Validates a change-password form each time it is invoked, and on success hides the keyboard and
 * sends the change request. It reads and writes Compose MutableState values shared with the UI.
 * The error flags are reset first, then a when chain sets at most one error, checking in order:
 * empty old, empty new, empty confirm, mismatch, and new shorter than 8. Only when every check
 * passes and fragment.loginData is non-null does it show the progress bar and call changePassword
 * on the fragment's view model.
 */
package app.dashboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import app.viewmodel.ProfileViewModel
import com.galvaNor.app252098.R
import kotlin.jvm.functions.Function0
import la.PasswordResetFragment

class ChangePasswordAction(
    private val oldPasswordError: MutableState<Boolean>,
    private val newPasswordError: MutableState<Boolean>,
    private val confirmPasswordError: MutableState<Boolean>,
    private val oldPasswordState: MutableState<String>,
    private val newPasswordState: MutableState<String>,
    private val newPasswordMessage: MutableState<String>,
    private val fragment: PasswordResetFragment,
    private val confirmPasswordState: MutableState<String>,
    private val confirmPasswordMessage: MutableState<String>,
) :
    Function0<Unit> {
    override fun invoke() {
        // Clearing all three flags first keeps errors from an earlier attempt from lingering when
        // a different check fails now.
        oldPasswordError.value = false
        newPasswordError.value = false
        confirmPasswordError.value = false
        when {
            oldPasswordState.value.isEmpty() -> {
                // Only the flag is set here; no message state is written for the old password.
                oldPasswordError.value = true
            }
            newPasswordState.value.isEmpty() -> {
                newPasswordError.value = true
                newPasswordMessage.value = fragment.getString(R.string.enter_your_password)
            }
            confirmPasswordState.value.isEmpty() -> {
                confirmPasswordError.value = true
                confirmPasswordMessage.value = fragment.getString(R.string.re_enter_password)
            }
            // Mismatch is checked before length, so new "abc" with confirm "abd" reports a
            // mismatch on confirm rather than a length error on new.
            confirmPasswordState.value != newPasswordState.value -> {
                confirmPasswordError.value = true
                confirmPasswordMessage.value = fragment.getString(R.string.did_not_match)
            }
            // For example, "abcdefg" (7 characters) typed in both fields passes every check above
            // and fails here, with 8 passed into the formatted message.
            newPasswordState.value.length < 8 -> {
                newPasswordError.value = true
                newPasswordMessage.value =
                    fragment.requireContext().getString(
                        R.string.invalid_password_length,
                        8
                    )
            }
            else -> {
                // Hide the soft keyboard before submitting
                fragment.view?.let { view ->
                    fragment.activity?.let { activity ->
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            view.windowToken, 0
                        )
                    }
                }
                val oldPassword = oldPasswordState.value
                val newPassword = newPasswordState.value
                val confirmPassword = confirmPasswordState.value
                // If loginData is null, the keyboard is already hidden but no request is sent and
                // the progress bar stays as it was.
                fragment.loginData?.let { loginData ->
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    (fragment.viewModel as ProfileViewModel).changePassword(
                        fragment.defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                        "${loginData.token_type} ${loginData.access_token}",
                        hashMapOf(
                            "old_password" to oldPassword,
                            "new_password" to newPassword,
                            "confirm_password" to confirmPassword
                        )
                    )
                }
            }
        }

    }
}
