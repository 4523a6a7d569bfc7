package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvanor.app252098.network.models.order.CreateOrderResponse

class CreateOrderViewModel() : ViewModel() {

    /**
     * Observers hear nothing before an order result is set.
     */
    val createOrderResult: MutableLiveData<CreateOrderResponse> = MutableLiveData()

}
