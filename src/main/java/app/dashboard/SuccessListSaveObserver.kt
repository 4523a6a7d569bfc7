/*
 * Saves a successful list result for ProfileFragment: the value is cast to a list of string maps
 * and passed to saveItems on the ApiData singleton, created if absent. Failures and values that
 * are not ApiResult are ignored.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.ApiData

class SuccessListSaveObserver(private val fragment: ProfileFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val res = value as? ApiResult<*> ?: return
        if (res is ApiResult.Success) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveItems(fragment.requireContext(), res.value as List<HashMap<String, String>>)
        }
    }
}
