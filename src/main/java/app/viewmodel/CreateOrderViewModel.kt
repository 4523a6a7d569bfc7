package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvanor.app252098.network.models.order.CreateOrderResponse

class CreateOrderViewModel() : ViewModel() {

    /**
     * Observers see null before any order result arrives, and the type allows null afterwards.
     */
    val createOrderResult: MutableLiveData<CreateOrderResponse?> = MutableLiveData()

}
