/*
 * Converts order data into request and screen models: feedback sheet ratings become a Feedback
 * request, and a backend order status becomes the screen's coarser OrderStatus.
 */
package app.order4

import app.feedback.model.Feedback
import order.Order
import order.OrderStatus2

@Throws(Exception::class)
fun FeedbackBottomSheetState.toRateOrderRequest(orderId: Long): Feedback {
    // Each rating must be non-null and within 1 to 5, otherwise an exception names the field; for
    // example productRate 0 fails exactly like a missing one.
    return Feedback(
        info = this.comment,
        courierRate = this.courierRate?.takeIf { it in 1..5 }
            ?: throw Exception("No value passed to courierRate"),
        productRate = this.productRate?.takeIf { it in 1..5 }
            ?: throw Exception("No value passed to productRate"),
        productTimeRate = this.productTimeRate?.takeIf { it in 1..5 }
            ?: throw Exception("No value passed to productTimeRate"),
        orderId = orderId
    )
}

fun Order.toOrderStatus(): OrderStatus {
    // The when has no else branch, so every OrderStatus2 value needs a branch here.
    return when (this.status) {
        // Before courier acceptance, a scheduled order shows its slot; scheduled null or false
        // gives Unknown.
        OrderStatus2.New,
        OrderStatus2.PendingPayment,
        OrderStatus2.PaymentComplete -> {
            if (this.scheduled == true) {
                OrderStatus.TimedStatus(this.scheduleSlot)
            } else {
                OrderStatus.Unknown
            }
        }
        // An accepted scheduled order still shows its slot instead of InProgress.
        OrderStatus2.CourierAccepted -> {
            if (this.scheduled == true) {
                OrderStatus.TimedStatus(this.scheduleSlot)
            } else {
                OrderStatus.InProgress
            }
        }
        OrderStatus2.CourierRejected,
        OrderStatus2.CourierPicking,
        OrderStatus2.PickingCompleted,
        OrderStatus2.CourierTracking,
        OrderStatus2.CourierAtLocation -> OrderStatus.InProgress
        OrderStatus2.CourierCompleted,
        OrderStatus2.Completed -> OrderStatus.Completed
        // Payment rejection is shown the same as a cancellation.
        OrderStatus2.Canceled,
        OrderStatus2.PaymentRejected -> OrderStatus.Cancelled
    }
}
