/*
 * Sends first name, last name and extra fields to the billing update call and stores the returned
 * wrapped user profile in the billing view model's userProfileLiveData. start launches run in
 * viewModelScope, so the update is cancelled if the view model is cleared first. The result is set
 * on the main thread.
 */
package app.viewmodel

import app.repository.BillingUpdateCall
import app.base.BasePresenter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class UpdateBillingDetailsCoroutine(
    private val viewModel: BillingViewModel,
    private val firstName: String,
    private val lastName: String,
    private val fields: HashMap<String, Any>
) {
    private val resultLiveData = viewModel.userProfileLiveData

    suspend fun run() {
        resultLiveData.value = BasePresenter.safeApiCall(
            BillingUpdateCall(
                viewModel.repository,
                firstName,
                lastName,
                fields
            )
        )
    }

    /** Runs the update in the view model's scope (the Java click handler's launch). */
    fun start() {
        viewModel.viewModelScope.launch { run() }
    }
}
