package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Each flag has no initial value, so reads return null until set.
 */
class LoadingStateViewModel: ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isError = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()
    /** Checkout: the customer ticked "create an account" (issue 14). */
    val createAccount = MutableLiveData<Boolean>()
    /** Checkout: the customer ticked "update my account" with this address (issue 14). */
    val updateAccount = MutableLiveData<Boolean>()
    /** Checkout: the store needs an account, there is no guest checkout (issue 14). */
    val forceRegister = MutableLiveData<Boolean>()
}
