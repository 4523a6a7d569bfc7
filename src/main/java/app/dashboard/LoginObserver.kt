/*
 * Handles a login API result. On success it keeps the login data on the fragment, sets isLoggedIn
 * in shared preferences, saves the data as JSON through ApiData and then asks the fragment to
 * fetch auth cookies. On failure it shows the server's message, or a generic error when there is
 * none, and hides the progress bar.
 */
package app.dashboard

import android.content.Context
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.databinding.LoginBinding
import app.network.ApiResult
import app.utils.ToastMaker
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.login.LoginData
import com.google.gson.Gson

class LoginObserver(private val loginFragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Null values are ignored; any non-null value that is not an ApiResult makes the cast
        // throw.
        val result = value as ApiResult<*>? ?: return
        when (result) {
            is ApiResult.Success<*> -> {
                loginFragment.loginData = (result as ApiResult.Success<LoginData>).value
                loginFragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                    putBoolean("isLoggedIn", true)
                }
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!
                ApiData.saveLoginData(
                    loginFragment.requireContext(),
                    Gson().toJson(loginFragment.loginData)
                )

                // Cookie fetching starts only after the login JSON has been saved.
                loginFragment.fetchUserAuthCookies()
            }

            is ApiResult.Failure -> {
                val errorMessage = result.errorBody?.message
                    ?: loginFragment.getString(R.string.some_error_occured)
                ToastMaker.error(loginFragment.requireContext(), errorMessage).show()
                (loginFragment.binding as LoginBinding).progressBar.visibility = View.GONE
            }
        }
    }
}
