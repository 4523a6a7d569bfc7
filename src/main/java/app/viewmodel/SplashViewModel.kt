/*
 * Holds the splash screen's startup results. Each fetch starts a coroutine in viewModelScope that
 * loads init data, default data, settings or the dashboard, so pending calls end when the
 * ViewModel is cleared. Screens observe the matching LiveData fields.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.SplashRepository
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.initData.InitData
import com.galvanor.app252098.network.models.settings.SettingsData
import kotlinx.coroutines.launch

class SplashViewModel(
    val repository: SplashRepository
    ,private val application: Application) : AndroidViewModel(application) {

    @JvmField
    val defaultDataResult = MutableLiveData<ApiResult<DefaultData>>()
    val defaultDataRefreshResult = MutableLiveData<ApiResult<DefaultData>>()
    val settingsResult = MutableLiveData<ApiResult<SettingsData>>()
    val initDataResult = MutableLiveData<ApiResult<InitData>>()
    @JvmField
    val WaitingForSplashTimer = MutableLiveData<Any?>()

    fun fetchInitData(url: String) = viewModelScope.launch { loadInitData(url) }

    /**
     * The default data is fetched through DefaultDataV2Fetch, while fetchDefaultDataRefreshed uses
     * DefaultDataV1Fetch.
     */
    fun fetchDefaultData(url: String) = viewModelScope.launch { DefaultDataV2Fetch(url) }

    fun fetchDefaultDataRefreshed(url: String) = viewModelScope.launch { DefaultDataV1Fetch(url) }

    fun fetchSettingsData(url: String) = viewModelScope.launch { loadSettings(url) }

    /**
     * A null url becomes an empty string before the fetch.
     */
    fun fetchAsyncDashboard(url: String?) = viewModelScope.launch { AsyncDashboardFetch(url.orEmpty()) }
}
