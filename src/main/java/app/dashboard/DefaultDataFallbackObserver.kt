/*
 * Observes the refreshed default-data result for a GettingStartedFragment: a success goes to
 * handleDefaultData, a null is ignored, and any other result shows a retry toast and hides the
 * progress bar.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.galvanor.app252098.network.models.defaultData.DefaultData
import app.network.ApiResult
import app.util.ViewUtils

class DefaultDataFallbackObserver(private val fragment: GettingStartedFragment) : Observer<ApiResult<DefaultData>?> {
    override fun onChanged(result: ApiResult<DefaultData>?) {
        when (result) {
            is ApiResult.Success -> {
                fragment.handleDefaultData(result.value)
            }
            null -> {}
            else -> {
                ViewUtils.showToast(fragment, "Please try again later!")
                fragment.binding.progressBar.hide()
            }
        }
    }
}
