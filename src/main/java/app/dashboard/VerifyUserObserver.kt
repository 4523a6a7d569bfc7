/*
 * Moves the login view to its next step after the user check, and any non-null result hides the
 * progress bar. On success, showPasswordStep gets true when the returned user_login is null or
 * empty and false otherwise. Failures change nothing else.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.models.login.VerifyUserData

internal class VerifyUserObserver(private val loginFragment: LoginFragment) :
    Observer<ApiResult<*>?> {

    override fun onChanged(response: ApiResult<*>?) {
        response?.let {
            loginFragment.binding.progressBar.visibility = View.GONE
            if (response is ApiResult.Success<*>) {
                if ((response.value as VerifyUserData).user_login.isNullOrEmpty()) {
                    loginFragment.binding.amsLoginView.showPasswordStep(true)
                } else {
                    loginFragment.binding.amsLoginView.showPasswordStep(false)
                }
            }
        }
    }
}
