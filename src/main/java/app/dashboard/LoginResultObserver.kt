/*
 * Receives login API results for a LoginFragment. On success, it stores the login data on the
 * fragment, then lets a setting in the fragment's default data decide whether saveLoginAndContinue
 * runs or a toast is shown and the progress bar hidden. A failure shows the server's message or a
 * generic one.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.login.LoginData
import app.databinding.LoginBinding
import app.network.ApiResult
import app.utils.ToastMaker

class LoginResultObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        // A null value is ignored, and a non-null value that is not an ApiResult throws
        // ClassCastException.
        val apiResult = response as ApiResult<*>? ?: return
        when (apiResult) {
            is ApiResult.Success<*> -> {
                val loginData = apiResult.value as LoginData
                fragment.loginData = loginData

                // WooCommerce gate (service==5)
                if (fragment.defaultData.service == 5) {
                    // Only an entry with this exact id and the value "yes" allows login, and a
                    // null settings list counts as not allowed.
                    val allow = fragment.defaultData.account_settings?.any { item ->
                        item.id == "woocommerce_enable_myaccount_registration" && item.value == "yes"
                    } ?: false

                    if (allow) {
                        fragment.saveLoginAndContinue(loginData)
                    } else {
                        ToastMaker.success(fragment.requireContext(), fragment.getString(R.string.valid_email)).show()
                        (fragment.binding as LoginBinding).progressBar.visibility = View.GONE
                    }
                    // Returning here skips the default gate below for service 5.
                    return
                }

                // Default gate
                if (fragment.defaultData.ams_users_can_register) {
                    fragment.saveLoginAndContinue(loginData)
                } else {
                    ToastMaker.success(fragment.requireContext(), fragment.getString(R.string.valid_email)).show()
                    (fragment.binding as LoginBinding).progressBar.visibility = View.GONE
                }
            }

            is ApiResult.Failure -> {
                ToastMaker.success(
                    fragment.requireContext(),
                    apiResult.errorBody?.message ?: fragment.getString(R.string.some_error_occured)
                ).show()
                (fragment.binding as LoginBinding).progressBar.visibility = View.GONE
            }

            else -> {
                // Other result types only show a toast and leave the progress bar as it is.
                ToastMaker.success(fragment.requireContext(), fragment.getString(R.string.some_error_occured)).show()
            }
        }
    }
}
