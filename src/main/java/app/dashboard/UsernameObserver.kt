package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import app.utils.ToastMaker
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.google.gson.Gson

/**
 * The last step of a login: the signed-in user's profile. It is stored and the login screen is
 * left as Skip leaves it; a failure is shown and the screen stays.
 */
class UsernameObserver(private val fragment: LoginFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(value: ApiResult<*>?) {
        when (value) {
            is ApiResult.Success<*> -> {
                ApiData.saveUserProfileData(fragment.requireContext(), Gson().toJson(value.value))
                fragment.binding.progressBar.visibility = View.GONE
                fragment.onSkipLogin()
            }
            is ApiResult.Failure -> {
                ToastMaker.error(
                    fragment.requireContext(),
                    value.errorBody?.message ?: fragment.getString(R.string.some_error_occured)
                ).show()
                fragment.binding.progressBar.visibility = View.GONE
            }
            null -> {}
        }
    }
}
