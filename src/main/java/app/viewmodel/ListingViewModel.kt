package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.FilterItem

class ListingViewModel : ViewModel() {
    val productList = MutableLiveData<List<FilterItem>>()
    val messageState = MutableLiveData<Triple<String, String, Boolean>>()


    /**
     * Plain lists, not LiveData, so changes here notify no observer and views must be refreshed by
     * hand.
     */
    val selectedItems = ArrayList<FilterItem>()
    val pendingItems = ArrayList<FilterItem>()

    val sectionProducts = MutableLiveData<Pair<String, List<FilterItem>>>()
}
