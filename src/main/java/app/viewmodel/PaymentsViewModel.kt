/*
 * Drives checkout payment: PaymentMethodsFetch fills paymentsLive, createOrder fills orderLive,
 * and getOrderDetails passes the work to orderDetailsLoader. Each call launches its own coroutine
 * in viewModelScope, which is cancelled when the ViewModel is cleared, so overlapping calls run
 * concurrently and the last one to finish sets the value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.repository.ContentRepository
import com.galvanor.app252098.network.models.order.CreateOrderResponse
import com.galvanor.app252098.network.models.order.GetOrderDetails
import com.galvanor.app252098.network.models.payments.PaymentMethodResponse
import kotlinx.coroutines.launch

class PaymentsViewModel(
    val repository: ContentRepository,
) : ViewModel() {
    val paymentsLive: MutableLiveData<ApiResult<List<PaymentMethodResponse>>> = MutableLiveData()
    val orderLive: MutableLiveData<ApiResult<CreateOrderResponse>> = MutableLiveData()
    val genericLive: MutableLiveData<ApiResult<Any>> = MutableLiveData()

    fun createOrder(requestKey: String?, token: String, body: HashMap<String, Any>) {
        viewModelScope.launch {
            // The repository takes body before token, the reverse of this method's parameter
            // order.
            orderLive.value = repository.createOrder(requestKey, body, token)
        }
    }

    /** Asks for the order's details (its payment status); the answer comes to genericLive. */
    fun getOrderDetails(url: String, body: GetOrderDetails) {
        viewModelScope.launch {
            orderDetailsLoader(this@PaymentsViewModel, url, body)
        }
    }
}
