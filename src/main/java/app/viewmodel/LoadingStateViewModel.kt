/*
 * Holds four boolean LiveData flags that screens set and observe for loading, error, success and
 * empty states.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingStateViewModel: ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isError = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()
}
