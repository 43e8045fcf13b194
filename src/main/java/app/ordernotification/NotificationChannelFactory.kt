package app.ordernotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the channel the delivery notification is posted to (API 26+). */
object NotificationChannelFactory {
    /** The id DeliveryNotificationService's builder names. */
    const val CHANNEL_ID = "delivery_channel"

    @RequiresApi(Build.VERSION_CODES.O)
    fun create(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Delivery", NotificationManager.IMPORTANCE_HIGH)
}
