package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import toast.ToastMaker

/**
 * Null results are ignored. Any other result hides the progress bar. Success shows a toast and
 * leaves as the back button would; failure shows the error body's message.
 */
class PasswordChangeObserver(val fragment: ChangePasswordFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(value: ApiResult<*>?) {
        if (value != null) {
            val fragment = this.fragment
            val progressBar: View = fragment.getBinding().progressBar
            progressBar.visibility = View.GONE
            if (value is ApiResult.Success) {
                ToastMaker.makeToast(fragment.requireContext(), fragment.getString(R.string.password_change_success_message), 0).show()
                fragment.handleTitleBarButton(AMSTitleBar.ButtonType.BACK, fragment)
            } else if (value is ApiResult.Failure) {
                val context = fragment.requireContext()
                val errorBody = value.errorBody
                ToastMaker.makeErrorToast(context, (errorBody?.message).toString()).show()
            }
        }
    }
}
