/*
 * Holds listing screen state: observable product lists, a message triple and per-section products,
 * plus plain lists of selected and pending filters.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.baselibrary.filter.FilterItem
import com.galvanor.app252098.network.models.filterSort.FilterResponse

class ListingViewModel : ViewModel() {
    val productList = MutableLiveData<List<FilterItem>>()
    val messageState = MutableLiveData<Triple<String, String, Boolean>>()


    /**
     * These ArrayLists are not LiveData, so changing them notifies no observer.
     */
    val selectedItems = ArrayList<FilterResponse>()
    val pendingItems = ArrayList<FilterItem>()

    val sectionProducts = MutableLiveData<Pair<String, List<FilterItem>>>()
}
