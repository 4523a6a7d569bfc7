package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvanor.app252098.network.models.productDetail.ProductDetailsImageModel

/**
 * ViewModel holding product detail UI data such as images, favorite status and quantity.
 */
class ProductDetailViewModel : ViewModel() {

    // LiveData to hold product image data
    val productImageLiveData = MutableLiveData<ProductDetailsImageModel>()

    // LiveData to track and update the selected product quantity
    val quantityLiveData = MutableLiveData<Int>()

    // LiveData to indicate whether the product is marked as a favorite
    val isFavorite = MutableLiveData<Boolean>()

    //UI state
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Publishing the list and its string as one value means observers always receive both
     * together.
     */
    val optionsLiveData = MutableLiveData<Pair<List<String>, String?>>()
    /**
     * Reads return null until a message is set.
     */
    val errorMessageLiveData = MutableLiveData<String>()

}
