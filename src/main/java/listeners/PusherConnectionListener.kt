package listeners

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import logging.Logger

/** Logs the sign-in Pusher connection's state changes and errors. */
class PusherConnectionListener(private val pusher: Pusher) : ConnectionEventListener {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        Logger.log("Pusher", "State changed from ${change.previousState} to ${change.currentState}")
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        Logger.log("Pusher", "Connection error $code: $message (${pusher.connection.state})")
    }
}
