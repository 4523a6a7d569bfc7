package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import app.repository.SplashRepository
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.initData.InitData
import com.galvanor.app252098.network.models.settings.SettingsData

class SplashViewModel(
    val repository: SplashRepository
    ,private val application: Application) : AndroidViewModel(application) {

    /**
     * The initial load and the refresh use separate holders so their observers stay independent.
     */
    val defaultDataResult = MutableLiveData<ApiResult<DefaultData>>()
    val defaultDataRefreshResult = MutableLiveData<ApiResult<DefaultData>>()
    val settingsResult = MutableLiveData<ApiResult<SettingsData>>()
    val initDataResult = MutableLiveData<ApiResult<InitData>>()
    @JvmField
    val WaitingForSplashTimer = MutableLiveData<Any?>()
}
