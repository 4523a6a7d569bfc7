/*
 * Handles a login result from LiveData: on success the payload is stored as auth cookies through
 * ApiData, and any non-null result then requests the user profile through the fragment's
 * LoginViewModel. A null value does nothing.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.network.ApiResult
import app.viewmodel.LoginViewModel
import com.galvanor.app252098.network.ApiData
import com.google.gson.Gson

class AccountLoginObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val result = value as ApiResult<*>?

        result?.let { response ->
            if (response is ApiResult.Success<*>) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // Runs only after ApiData.instance exists; the payload is passed to
                // saveAuthCookies as its Gson JSON string.
                ApiData.saveAuthCookies(
                    fragment.requireContext(),
                    Gson().toJson(response.value)
                )
            }

            // Runs for failed results too. The header is token type, a space, then access token,
            // so "Bearer" and "abc" give "Bearer abc".
            val viewModel = fragment.viewModel as LoginViewModel
            viewModel.getUserProfile(
                fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                "${fragment.loginData.token_type} ${fragment.loginData.access_token}"
            )
        }
    }
}
