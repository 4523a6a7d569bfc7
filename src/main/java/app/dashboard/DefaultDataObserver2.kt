/*
 * Observes the first default-data result for a GettingStartedFragment and chooses how to recover
 * when it fails. A success goes straight to handleDefaultData. A network failure retries against
 * the refresh endpoint if the device reports connectivity, and the retry's result is handled by
 * DefaultDataFallbackObserver. With no connectivity, the locally stored copy is used instead. Any
 * other failure shows a generic error toast and hides the progress bar.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import app.network.ApiResult
import app.viewmodel.SplashViewModel
import api.ApiConfig
import app.utils.AppUtils
import app.util.ViewUtils

class DefaultDataObserver2(private val fragment: GettingStartedFragment) : Observer<ApiResult<DefaultData>?> {
    override fun onChanged(result: ApiResult<DefaultData>?) {
        when (result) {
            is ApiResult.Success -> {
                fragment.handleDefaultData(result.value)
            }
            is ApiResult.Failure -> {
                if (result.isNetworkError) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    if (AppUtils.isNetworkAvailable(fragment.requireContext())){
                        val viewModel = fragment.viewModel as SplashViewModel
                        // The retry URL is the configured base URL with the fixed default-data
                        // path appended.
                        val url = ApiConfig.wcBaseUrl + "/api/wc/default"
                        viewModel.fetchDefaultDataRefreshed(url)
                        // The retry's outcome arrives on defaultDataRefreshResult, so the fallback
                        // observer handles it, not this one.
                        viewModel.defaultDataRefreshResult.observe(fragment.viewLifecycleOwner, DefaultDataFallbackObserver(fragment))
                    }else{
                        // Offline: fall back to the locally stored default data.
                        fragment.handleDefaultData(ApiData.getDefaultData(fragment.requireContext()))
                    }
                } else {
                    ViewUtils.showToast(fragment, fragment.getString(R.string.some_error_occured))
                    fragment.binding.progressBar.hide()
                }
            }
            null -> {}
        }
    }
}
