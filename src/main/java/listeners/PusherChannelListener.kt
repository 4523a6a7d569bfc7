package listeners

import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import logging.Logger

/** Logs the sign-in channel's subscription and its events. */
class PusherChannelListener : ChannelEventListener {
    override fun onSubscriptionSucceeded(channelName: String) {
        Logger.log("Pusher", "Subscribed to $channelName")
    }

    override fun onEvent(event: PusherEvent) {
        Logger.log("Pusher", "Event ${event.eventName} on ${event.channelName}")
    }
}
