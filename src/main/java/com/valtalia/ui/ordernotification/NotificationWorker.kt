/*
 * A background job loads the current order and turns its status into a DeliveryNotificationStage.
 * It then asks DeliveryNotificationService to start, resume or stop through
 * ForegroundServiceStarter. The order id comes from the worker's input data. A missing or negative
 * id, or a load that returns null, sends ACTION_STOP_SERVICE. Otherwise the stage is put in the
 * intent under DELIVERY_NOTIFICATION_VALUE, and the service is contacted only when the stage's
 * delivery text differs from the service's current notification state. Every path ends in
 * Result.success.
 */
package com.valtalia.ui.ordernotification

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtalia.app.R
import delivery.DeliveryStatus
import org.joda.time.DateTime as b_2
import app.core.formatTime
import org.joda.time.chrono.ISOChronology as t_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import order.OrderStatus2 as OrderStatus
import app.repository.OrderRepository
import app.ordernotification.ForegroundServiceStarter

class NotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val orderRepository: OrderRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // The entry must be stored as a Long. A missing key or a value of another type falls
            // back to -1, which skips the repository call below.
            val orderId = inputData.keyValueMap["CURRENT_ORDER_ID"] as? Long ?: -1L

            // The load runs on Dispatchers.IO because of the withContext above.
            val order = if (orderId < 0) null else orderRepository.loadOrderDetails(orderId)

            if (order != null) {
                with(context) {
                    val intent = Intent(this, DeliveryNotificationService::class.java).apply {
                        action = "ACTION_START_OR_RESUME_SERVICE"
                    }

                    val stage = with(order) {
                        // With no courier, or no first name, the courier name is an empty string.
                        val name = courier?.firstname ?: ""

                        // These statuses always show the estimated delivery time
                        val time = if (arrayListOf(
                                OrderStatus.CourierTracking,
                                OrderStatus.CourierAtLocation,
                                OrderStatus.CourierCompleted,
                                OrderStatus.Completed
                            ).contains(status) || deliveryTime == null)
                            // This branch is taken for the four listed statuses, and for any
                            // status when deliveryTime is null. It formats estimatedDeliveryTime
                            // with ISOChronology, or yields an empty string when there is no
                            // estimate. Any other status uses deliveryTime unchanged.
                            estimatedDeliveryTime.let {
                                if (it != null) b_2(it, t_2.getInstance()).formatTime() else ""
                            } else {
                                deliveryTime
                            }

                        val orderConfirmed = context.getString(R.string.notification_delivery_status_order_confirmed)
                        val preparingOrder = context.getString(R.string.notification_delivery_status_preparing_order)
                        val onItsWay = context.getString(R.string.notification_delivery_status_on_its_way)
                        val delivered = context.getString(R.string.notification_delivery_status_delivered)

                        val acceptedStatus = context.getString(R.string.delivery_status_accepted)
                        val picking = context.getString(R.string.delivery_status_picking)
                        val tracking = context.getString(R.string.delivery_status_tracking)
                        val atLocation = context.getString(R.string.delivery_status_at_location)
                        val completed = context.getString(R.string.delivery_status_completed)

                        // Statuses not matched below keep these defaults: a blank title, blank
                        // text and PENDING.
                        var deliverText = ""
                        var notificationTitleText = ""
                        var deliveryStatus = DeliveryStatus.PENDING

                        when (status) {
                            OrderStatus.CourierAccepted -> {
                                deliverText = acceptedStatus
                                notificationTitleText = orderConfirmed
                                deliveryStatus = DeliveryStatus.ACCEPTED
                            }

                            // Both picking statuses produce the same text, title and IN_COOKING
                            // status, so the notification cannot tell them apart.
                            OrderStatus.CourierPicking, OrderStatus.PickingCompleted -> {
                                deliverText = picking
                                notificationTitleText = preparingOrder
                                deliveryStatus = DeliveryStatus.IN_COOKING
                            }

                            OrderStatus.CourierTracking -> {
                                deliverText = tracking
                                notificationTitleText = onItsWay
                                // Courier tracking and arrival both map to IN_DELIVERY, not
                                // DELIVERED; only the completed statuses reach DELIVERED.
                                deliveryStatus = DeliveryStatus.IN_DELIVERY
                            }

                            OrderStatus.CourierAtLocation -> {
                                deliverText = atLocation
                                notificationTitleText = onItsWay
                                deliveryStatus = DeliveryStatus.IN_DELIVERY
                            }

                            // Completed and CourierCompleted produce identical stages, so a move
                            // from one to the other is filtered out by the deliverText check
                            // further down.
                            OrderStatus.Completed, OrderStatus.CourierCompleted -> {
                                deliverText = completed
                                notificationTitleText = delivered
                                deliveryStatus = DeliveryStatus.DELIVERED
                            }

                            else -> {
                                //NO ACTION
                            }
                        }

                        // Arguments follow the constructor order: title, status, deliver text,
                        // courier name, time, avatar. The avatar is always empty here.
                        DeliveryNotificationStage(
                            notificationTitleText,
                            deliveryStatus,
                            deliverText,
                            name,
                            time,
                            ""
                        )
                    }

                    intent.putExtra("DELIVERY_NOTIFICATION_VALUE", stage)

                    // The comparison uses deliverText alone. A change in time or courier name
                    // under the same status text therefore does not resend the intent. Likewise,
                    // an unmatched status has blank text, and that blank text is only sent if the
                    // current state's text is not already blank.
                    if (DeliveryNotificationService.notificationState.value.deliverText != stage.deliverText) {
                        ForegroundServiceStarter(this, firebaseCrashlytics).startForegroundOrService(intent)
                    }
                }
            } else {
                // With no order to show, the service is told to stop whatever it is currently
                // displaying.
                val intent = Intent(context, DeliveryNotificationService::class.java).apply {
                    action = "ACTION_STOP_SERVICE"
                }
                ForegroundServiceStarter(context, firebaseCrashlytics).startForegroundOrService(intent)
            }

            // Success is returned whether the service was started, stopped or left alone, so this
            // code never requests a retry.
            Result.success()
        }

}
