package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.DashboardRepository
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData

class DashboardViewModel(
    val repository: DashboardRepository
) : ViewModel() {

    /**
     * Starts with no value until a dashboard request result is set.
     */
    val dashboardResult = MutableLiveData<ApiResult<DashboardData>>()
}
