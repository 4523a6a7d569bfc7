package app.dashboard

import androidx.lifecycle.MutableLiveData

/** The payment countdown's text ("m:s"), shown in the payment screen's title bar. */
object PaymentConstants {
    val timerText = MutableLiveData<String>()
}
