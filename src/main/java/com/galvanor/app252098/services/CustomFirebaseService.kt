package com.galvanor.app252098.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager

import com.galvaNor.app252098.R
import com.google.firebase.messaging.FirebaseMessagingService

import df.w_2

import g3.t_2

import logging.Logger2

class CustomFirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: w_2) {
        Logger2.log("MessageNotification", remoteMessage.toString())
        Logger2.log("MessageNotification", remoteMessage.n()?.b.toString())
        try {
            showNotification(remoteMessage)
        } catch (e: Exception) {
            Logger2.log("Error", e.message.toString())
        }
    }

    override fun onNewToken(token: String) {
        try { Logger2.log("Token", "new token received")
        } catch (e: Exception) { Logger2.log("Error", e.message.toString()) }
    }

    fun showNotification(remoteMessage: w_2) {
        try {
            val title = remoteMessage.n()!!.a
            val message = remoteMessage.n()!!.b
            val channelId = "my_channel_01"

            val builder = t_2(applicationContext, channelId)
            builder.h(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_main))
            builder.w.icon = R.drawable.ic_bell
            builder.e(title)
            builder.d(message)
            builder.m = t_2.c("")
            builder.g(Notification.FLAG_AUTO_CANCEL, true)
            builder.t = channelId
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
            notificationManager.notify((System.currentTimeMillis()).toInt(), builder.b())
        } catch (e: Exception) { Logger2.log("Error", e.message.toString()) }
    }
}
