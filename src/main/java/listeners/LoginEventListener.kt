package listeners

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.util.Session
import com.google.gson.JsonParser
import com.galvanor.app252098.ui.activities.AuthActivity
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import logging.Logger

/**
 * The web sign-in's answer on the device's channel: an event whose data carries the builder's
 * admin token ({"token": "..."}). It stores the token, opens my apps and ends the sign-in service.
 */
class LoginEventListener(private val pusher: Pusher, private val service: Service) : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent) {
        val data = JsonParser.parseString(event.data ?: "{}").takeIf { it.isJsonObject }?.asJsonObject
        val token = data?.get("token")?.takeIf { it.isJsonPrimitive }?.asString
        if (token.isNullOrEmpty()) return
        Logger.log("Pusher", "Signed in on the web")
        service.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("admin_token", token).apply()
        Session.userToken = token
        pusher.disconnect()
        Handler(Looper.getMainLooper()).post {
            service.startActivity(
                Intent(service, AuthActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            service.stopSelf()
        }
    }
}
