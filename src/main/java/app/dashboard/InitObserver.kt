/*
 * Chooses, on each init-data result, between stored and freshly fetched default data for the
 * splash screen. On success, if the server's init_updated_at equals the stored init_timestamp and
 * a non-empty default_data string is stored, ApiData.getDefaultData's result is applied to the
 * fragment. Otherwise the new timestamp is saved and fetchDefaultData runs, as it does for any
 * non-success result. A null value is ignored.
 */
package app.dashboard

import android.content.Context
import androidx.lifecycle.Observer
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.initData.InitData
import app.network.ApiResult
import app.storage.SessionStorage

class InitObserver(private val fragment: SplashFragment) : Observer<ApiResult<InitData>?> {
    override fun onChanged(value: ApiResult<InitData>?) {
        if (value != null) {
            when (value) {
                is ApiResult.Success -> {
                    // A missing key reads as the empty string, so a first run never matches;
                    // stored t1 against server t1, with default data present, takes the first
                    // branch.
                    val localTimeStamp = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("init_timestamp", "")
                        .toString()
                    val timeStamp = (value.value as InitData).init_updated_at
                    if(localTimeStamp == timeStamp && fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                            .getString("default_data", "").toString().isNotEmpty()) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val result = ApiData.getDefaultData(fragment.requireContext())
                        fragment.applyDefaultData(result)
                    }
                    else{
                        // if not matched, store the new timestamp and fetch default data again
                        SessionStorage.saveString(
                            fragment.requireContext(),
                            "init_timestamp",
                            timeStamp
                        )
                        fragment.fetchDefaultData()
                    }
                }
                else -> {
                    fragment.fetchDefaultData()
                }
            }
        }
    }
}
