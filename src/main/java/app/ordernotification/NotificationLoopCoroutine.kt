package app.ordernotification

import android.app.NotificationManager
import com.valtalia.ui.ordernotification.DeliveryNotificationService
import delivery.DeliveryStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Posts a notification for every stage of [DeliveryNotificationService.notificationState].
 * Once a stage is delivered, the service is stopped five seconds later.
 */
class NotificationLoopCoroutine(
    private val notificationManager: NotificationManager,
    private val service: DeliveryNotificationService
) {
    suspend fun run() {
        val state = DeliveryNotificationService.notificationState
        // collectLatest cancels work for a stage still in progress when a newer one arrives.
        state.collectLatest { stage ->
            val notification = service.buildNotification(
                stage
            )
            notificationManager.notify(
                1,
                notification
            )
            if (stage.status == DeliveryStatus.DELIVERED) {
                // The stop runs in its own scope, so a later stage cancelling this collector does
                // not cancel the pending stop.
                CoroutineScope(Dispatchers.Default).launch {
                    delay(5000)
                    // A newer stage (such as a new delivery) arrived meanwhile, so the service stays.
                    if (state.value != stage) return@launch
                    // The intent is read after the five-second delay, not when the stage arrived.
                    val endIntent = DeliveryNotificationService.lastIntent
                    service.stopService(endIntent)
                    // Reset after stopping so the next start is treated as a first start.
                    DeliveryNotificationService.firstStart = true
                }
            }
        }
    }
}
