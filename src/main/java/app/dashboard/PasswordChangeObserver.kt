/*
 * Handles change-password results for ChangePasswordFragment and ignores null values. Any other
 * result first hides the progress bar. On success it shows a toast and leaves the screen through
 * the same handling as the title bar's back button. On failure it shows the server message,
 * falling back to the generic error string when the body or message is null.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import app.utils.ToastMaker

class PasswordChangeObserver(val fragment: ChangePasswordFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(value: ApiResult<*>?) {
        if (value != null) {
            val fragment = this.fragment
            val progressBar: View = fragment.binding.progressBar
            progressBar.visibility = View.GONE
            if (value is ApiResult.Success) {
                ToastMaker.success(fragment.requireContext(), fragment.getString(R.string.password_change_success_message), 0).show()
                fragment.handleTitleBarButton(AMSTitleBar.LeftButton.BACK, fragment)
            } else if (value is ApiResult.Failure) {
                val context = fragment.requireContext()
                val errorBody = value.errorBody
                ToastMaker.error(context, errorBody?.message?.toString() ?: fragment.getString(R.string.some_error_occured)).show()
            }
        }
    }
}
