package app.ordernotification

import androidx.core.app.ServiceCompat
import com.valtalia.ui.ordernotification.DeliveryNotificationService

/**
 * Takes [service] out of the foreground, removing its notification, and stops it; the next start
 * is a first start again.
 */
class StopServiceCoroutine(
    private val service: DeliveryNotificationService
) {
    fun run() {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
        DeliveryNotificationService.firstStart = true
    }
}
