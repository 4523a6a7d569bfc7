/*
 * Holds the home dashboard result, which screens read from dashboardResult. fetchDashboard runs
 * HomeAsyncDashboardFetch in viewModelScope, so the call is cancelled when this ViewModel is
 * cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.repository.HomeRepository
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData

class DashboardViewModel(
    val repository: HomeRepository
) : ViewModel() {

    val dashboardResult = MutableLiveData<ApiResult<DashboardData>>()

    /** Loads the dashboard from url into dashboardResult. */
    fun fetchDashboard(url: String) = viewModelScope.launch { HomeAsyncDashboardFetch(url) }
}
