package app.ordernotification

import com.valtalia.ui.ordernotification.DeliveryNotificationService
import com.valtalia.ui.ordernotification.DeliveryNotificationStage

/**
 * Prepares the notification channel and moves [service] to the foreground
 * with the notification built for [DeliveryNotificationStage.empty].
 */
class ForegroundStartCoroutine(
    private val service: DeliveryNotificationService
) {
    fun run() {
        // The channel must exist before a notification is posted to it on Android 8.0+.
        service.ensureNotificationChannel()
        // Id 1 is the same id the notification loop posts under, so later updates replace this
        // notification instead of adding another.
        service.startForeground(
            1,
            service.buildNotification(DeliveryNotificationStage.empty())
        )
    }
}
