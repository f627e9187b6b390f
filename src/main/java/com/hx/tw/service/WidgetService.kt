/*
 * A service with no binding that posts a low-importance notification and enters the foreground as
 * soon as it is created. From Android O it first registers the notification channel that the
 * builder names.
 */
package com.hx.tw.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.hx.tw.R

class WidgetService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()
        // Started with startForegroundService from Android O, so it must go foreground at once.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.widget_channel), NotificationManager.IMPORTANCE_LOW)
            // Creating a channel with an id that already exists does not add a second one, so this
            // can run on every onCreate.
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(R.drawable.logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.widget_running))
            .build()
        // startForeground needs a nonzero id. The same id and channel are reused on each start, so
        // the service keeps a single notification.
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "widget"
        const val NOTIFICATION_ID = 1
    }
}
