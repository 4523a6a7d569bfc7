package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Each flag, including isRefreshing, has no initial value and reads null until set.
 */
class ToggleStateViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    @JvmField
    val isError = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    /** Checkout: the customer ticked "create an account" on the address summary. */
    val createAccount = MutableLiveData<Boolean>()
    /** Checkout: the customer ticked "update my account" with this address. */
    val updateAccount = MutableLiveData<Boolean>()
    val isFromHome = MutableLiveData<Boolean>()
    val loginEvent = MutableLiveData<Boolean>()
    /** The profile was saved (the account screens reload it). */
    val profileUpdated = MutableLiveData<Boolean>()
    /** The user logged in or out (the account screens reload their state). */
    val loginStateChanged = MutableLiveData<Boolean>()
    /** Whether the home shows its bottom bar (false while the login screen is forced). */
    val showBottomBar = MutableLiveData<Boolean>()
    /** Checkout needs an account: a signed-out user must register (the address summary sets it). */
    val forceRegister = MutableLiveData<Boolean>()
}
