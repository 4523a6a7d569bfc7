/*
 * Holds the webview repository and the LiveData where the custom API fetch stores its wrapped
 * CustomApiWebview result.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.WebviewRepository
import com.galvanor.app252098.network.models.customApi.webview.CustomApiWebview

class WebViewModel(val repository: WebviewRepository): ViewModel(){
    val customApiLiveData = MutableLiveData<ApiResult<CustomApiWebview>>()
}
