/*
 * Holds the repository that ForgotPasswordFetch calls and the LiveData that the fetch writes its
 * result into.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.ForgotPasswordRepository
import com.galvanor.app252098.network.models.forgotPassword.ForgotPasswordData

class ForgotPasswordViewModel
    (val repository: ForgotPasswordRepository) : ViewModel() {

    // Holds a result only briefly, because ForgotPasswordFetch sets it back to null right after.
    val resultLiveData = MutableLiveData<ApiResult<ForgotPasswordData>>()

}
