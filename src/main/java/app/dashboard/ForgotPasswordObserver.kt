/*
 * Shows the outcome of the forgot-password request. Any non-null result hides the progress bar. A
 * success then shows the returned message in a short success toast, and a failure shows the error
 * body's message in an error toast.
 */
package app.dashboard

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.ApiResult
import app.utils.ToastMaker
import com.galvanor.app252098.network.models.forgotPassword.ForgotPasswordData

internal class ForgotPasswordObserver(private val forgotPasswordFragment: ForgotPasswordFragment) :
    Observer<ApiResult<*>?> {

    override fun onChanged(response: ApiResult<*>?) {
        response?.let {
            forgotPasswordFragment.binding.progressBar.visibility = View.GONE
            if (response is ApiResult.Success<*>) {
                ToastMaker.success(
                    forgotPasswordFragment.requireContext(),
                    (response.value as ForgotPasswordData).message, Toast.LENGTH_SHORT
                )
                    .show()
            } else if (response is ApiResult.Failure) {
                // If errorBody is null, toString turns the missing message into the text "null".
                ToastMaker.error(
                    forgotPasswordFragment.requireContext(), response.errorBody?.message.toString()
                ).show()
            }
        }
    }
}
