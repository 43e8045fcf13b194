/*
 * Keeps a foreground notification up while a payment is in progress. doWork builds an ongoing
 * notification whose tap fires the given PendingIntent, registers its channel, and moves the work
 * to the foreground. It then suspends until the payment status flow holds something other than
 * IdleEvent. The notification and the channel share the PAYMENT_CHANNEL_ID id, and notification id
 * 1 is used on every API level.
 */
package com.valtalia.delivery_datasource.ongoingPayment

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.valtalia.app.R
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.payment4.OrderStatus
import app.payment5.PaymentStatusDataSource
import app.push3.ChannelFactory

/**
 * Runs as foreground work showing an ongoing payment notification until the payment status flow
 * moves on from IdleEvent (the payment's start), then reports success.
 */
abstract class OngoingPaymentWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val paymentStatusDataSource: PaymentStatusDataSource,
    private val ongoingPendingIntent: PendingIntent,
) : CoroutineWorker(
    context, workerParameters
) {
    /**
     * Fetched once at construction and used only to register the channel.
     */
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {
        val context = applicationContext

        // The channel id here must match the channel created below; otherwise the notification has
        // no channel to appear in.
        val notification = NotificationCompat.Builder(context, "PAYMENT_CHANNEL_ID")
            .setContentTitle(context.getString(R.string.payment_notification_title))
            .setTicker(context.getString(R.string.payment_notification_title))
            .setContentText(context.getString(R.string.payment_notification_content))
            .setSmallIcon(R.drawable.ic_logo_valtalia)
            .setOngoing(true)
            .setContentIntent(this.ongoingPendingIntent)
            .build()

        val name = context.getString(R.string.payment_notification_channel_name)
        val description = context.getString(R.string.payment_notification_channel_description)
        val channel = ChannelFactory.createChannel("PAYMENT_CHANNEL_ID", name)
        channel.description = description
        // The channel is created before setForeground, so it already exists when the notification
        // is posted.
        notificationManager.createNotificationChannel(channel)

        // From API 33 the data sync foreground service type is passed; older levels use the
        // two-argument form.
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ForegroundInfo(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(1, notification)
        }

        // This suspends until the worker is running in the foreground with the notification shown.
        setForeground(foregroundInfo)
        // Waits for the payment's first status after IdleEvent (first, since a StateFlow never
        // completes); the worker stays in the foreground for that whole time.
        this.paymentStatusDataSource.paymentStatusFlow.asStateFlow().first { it !is OrderStatus.IdleEvent }
        // Success is returned whatever status ended the wait. If the work is cancelled, first
        // throws instead and no result is returned.
        return Result.success()
    }
}
