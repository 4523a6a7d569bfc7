package com.galvanor.app252098.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager

import com.galvaNor.app252098.R
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.Logger

class CustomFirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log("MessageNotification", remoteMessage.toString())
        Logger.log("MessageNotification", remoteMessage.notification?.body.toString())
        try {
            showNotification(remoteMessage)
        } catch (e: Exception) {
            Logger.log("Error", e.message.toString())
        }
    }

    override fun onNewToken(token: String) {
        try { Logger.log("Token", "new token received")
        } catch (e: Exception) { Logger.log("Error", e.message.toString()) }
    }

    fun showNotification(remoteMessage: RemoteMessage) {
        try {
            val title = remoteMessage.notification!!.title
            val message = remoteMessage.notification!!.body
            val channelId = "my_channel_01"

            val builder = NotificationCompat.Builder(applicationContext, channelId)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_main))
            builder.setSmallIcon(R.drawable.ic_bell)
            builder.setContentTitle(title)
            builder.setContentText(message)
            builder.setSubText("")
            builder.setAutoCancel(true)
            builder.setChannelId(channelId)
            try {
                val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(applicationContext, notification)
                r.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(channelId, "title", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
            notificationManager.notify((System.currentTimeMillis()).toInt(), builder.build())
        } catch (e: Exception) { Logger.log("Error", e.message.toString()) }
    }
}
