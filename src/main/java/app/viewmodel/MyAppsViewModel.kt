/*
 * Drives a paged list through LogoutClient and a separate logout call whose ApiResult goes to
 * logoutResult. The pager factory reads deviceId, listener and searchText each time it builds a
 * new paging source. So setLogOutListener must run before itemsFlow is first collected, and edits
 * to searchText take effect only on the next refresh.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.galvanor.app252098.network.models.adminLogout.EmptyClass
import kotlinx.coroutines.launch
import app.util.LogoutListener
import app.listing.LogoutClient
import app.network.ApiResult
import app.repository.MyAppsRepository

class MyAppsViewModel(private val repository: MyAppsRepository) : ViewModel() {

    val logoutResult = MutableLiveData<ApiResult<EmptyClass>>()

    fun performLogout() {
        viewModelScope.launch {
            // The repository returns the ApiResult itself; it is not wrapped in
            // BasePresenter.safeApiCall here.
            logoutResult.value = repository.logout()
        }
    }

    lateinit var listener: LogoutListener
    private var deviceId  = ""
    var searchText = ""

    fun setLogOutListener(initlaiser: LogoutListener, deviceIdin: String) {
        listener = initlaiser
        deviceId = deviceIdin
    }
    /**
     * Pages hold 20 items, and cachedIn keeps loaded pages for new collectors until viewModelScope
     * is cancelled.
     */
    val itemsFlow = Pager(PagingConfig(20)) {
            LogoutClient(repository , deviceId = deviceId, listener, searchText)
        }.flow.cachedIn(viewModelScope)
}
