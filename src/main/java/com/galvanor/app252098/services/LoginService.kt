package com.galvanor.app252098.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings

import app.util.Session
import com.galvaNor.app252098.R

import listeners.LoginEventListener
import listeners.PusherChannelListener
import listeners.PusherConnectionListener

import logging.Logger

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionState

class LoginService : Service() {

    val binder = LocalBinder()

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log(
            this@LoginService::class.java.name,
            "Inside the Login Service----------"
        )
        val options = PusherOptions().apply {
            setWssPort(443)
            setWsPort(80)
            setUseTLS(true)
            setHost("ws-mt1.pusher.com")
            // The local environment points the client at the Pusher stand-in ("127.0.0.1:PORT").
            if (Session.environment == "local") {
                val server = System.getProperty(Session.LOCAL_PUSHER, "")
                setHost(server.substringBefore(':'))
                setWsPort(server.substringAfter(':').toInt())
                setUseTLS(false)
            }
        }
        val pusher = Pusher(Session.pusherKey, options).apply {
            connect(
                PusherConnectionListener(this),
                ConnectionState.ALL
            )
        }
        val channelName = "ObvoMex" + Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val channelListener = PusherChannelListener()
        val eventNames = emptyArray<String>()
        val subscribedChannel = pusher.subscribe(channelName, channelListener, *eventNames)
        val listener = LoginEventListener(pusher, this@LoginService)
        // Registers the listener for every event on the channel
        subscribedChannel.bindGlobal(listener)
        val notificationChannelId = "Foreground Service ID"
        val notificationChannel = NotificationChannel(
            notificationChannelId,
            notificationChannelId,
            NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager: NotificationManager =
            getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(notificationChannel)
        val notification = Notification.Builder(
            applicationContext,
            notificationChannelId
        )
        notification.setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.ic_launcher_main
            )
        )
        notification.setSmallIcon(R.drawable.ic_bell)
        notification.setContentTitle(resources.getString(R.string.app_name))
        notification.setContentText("Running...")
        notification.setSubText("")
        notification.setAutoCancel(true)
        notification.setChannelId(notificationChannelId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= 34) {
                startForeground(
                    1, notification.build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(1, notification.build())
            }
        } else {
            startForeground(1, notification.build())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
