/*
 * Loads two menus into LiveData for observers. The secondary menu follows the usual pattern: a
 * coroutine wraps the repository call in BasePresenter.safeApiCall. The primary load passes this
 * ViewModel, the url and the menu name to GetPrimaryMenuDataCoroutine inside viewModelScope, so
 * that work also stops when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import com.galvanor.app252098.network.models.customMenu.CustomMenu
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.repository.MenuRepository

class MenuViewModel(val repository: MenuRepository) : ViewModel() {

    /**
     * No method here assigns primaryMenu directly; it can only be set by code holding this
     * ViewModel, such as the object built in getPrimaryMenuData.
     */
    val primaryMenu = MutableLiveData<ApiResult<CustomMenu>>()
    val secondaryMenu = MutableLiveData<ApiResult<CustomMenu>>()

    fun getSecondaryMenuData(lang: String, menuIds: String) {
        viewModelScope.launch {
            secondaryMenu.value = BasePresenter.safeApiCall {
                repository.getMenuData(lang,menuIds)
            }
        }
    }

    /** Loads the store's menu [menuName] from [url] into primaryMenu. */
    fun getPrimaryMenuData(url: String, menuName: String) {
        viewModelScope.launch {
            GetPrimaryMenuDataCoroutine(this@MenuViewModel, url, menuName).run()
        }
    }
}
