package app.ordernotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Looks up the delivery notification's channel (API 26+). */
object AdAnalytics {
    /** Null until [NotificationChannelFactory.create]'s channel has been created. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getNotificationChannel(notificationManager: NotificationManager): NotificationChannel? =
        notificationManager.getNotificationChannel(NotificationChannelFactory.CHANNEL_ID)
}
