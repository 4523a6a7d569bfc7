/*
 * Holds the category list result; fetchCategories runs CategoriesFetch in viewModelScope, and that
 * function writes categoriesLive.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiResult
import app.repository.OrderRepository
import com.galvanor.app252098.network.models.productCategory.ProductCategoryResponse

class ProductCategoryViewModel(val repository : OrderRepository) : ViewModel() {
    val categoriesLive: MutableLiveData<ApiResult<List<ProductCategoryResponse>>> = MutableLiveData()

    /** Loads the category tree at url into categoriesLive. */
    fun fetchCategories(url: String) {
        // viewModelScope runs on the main dispatcher, which the LiveData value assignment inside
        // CategoriesFetch needs; the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch { CategoriesFetch(this@ProductCategoryViewModel, url) }
    }
}
