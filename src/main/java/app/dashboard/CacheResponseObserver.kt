package app.dashboard

import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.google.gson.Gson

class CacheResponseObserver(
    private val owner: SplashFragment,
    private val onDone: () -> Unit
) : Observer<ApiResult<SettingsData>> {
  /**
   * Only a Success result is acted on. The settings are saved as JSON and then onDone runs. Any
   * other result never calls onDone.
   */
  override  fun onChanged(value: ApiResult<SettingsData>) {
          if (value is ApiResult.Success) {
              if (ApiData.instance == null) {
                  ApiData.instance = ApiData()
              }
              owner.requireContext().run {
                  ApiData.saveSettingsData(this,
                      Gson().toJson(value.value))
              }

                  onDone()

          }
      }

}
