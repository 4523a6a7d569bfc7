/*
 * Holds LiveData for custom pages and blog categories and starts their loads. Each load runs a
 * top-level loader function in viewModelScope, and that function writes its result into the
 * matching field.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.CartRepository2
import com.galvanor.app252098.network.models.blogCategories.BlogCategories
import com.galvanor.app252098.network.models.customApi.pages.CustomPageList
import kotlinx.coroutines.launch

class CategoryViewModel(
    val repository: CartRepository2
) : ViewModel() {


    val customPages: MutableLiveData<ApiResult<CustomPageList>> = MutableLiveData()
    val blogCategories: MutableLiveData<ApiResult<BlogCategories>> = MutableLiveData()

    fun loadBlogCategories(url: String) {
        // viewModelScope runs on the main thread, which setting LiveData.value requires, and it
        // cancels the load when the view model is cleared.
        viewModelScope.launch { blogCategoriesLoader(this@CategoryViewModel, url) }
    }

    fun loadCustomCategories(url: String) {
        viewModelScope.launch { customCategoriesLoader(this@CategoryViewModel, url) }
    }

}
