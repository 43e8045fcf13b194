/*
 * Builds the order details screen state from a single order and returns a copy of the given state
 * with only the order-derived fields replaced. Null order fields fall back to empty strings, zeros
 * or false. The current time, the locale and the order status together decide the date text, the
 * outdated-rating flag and whether the courier can be called.
 */
package app.order4

import app.checkout.delivery.toDeliveryDetailsState
import app.checkout.delivery.toOrderItem
import app.core.withCurrentLocale
import app.processing2.SimpleProductItem
import order.OrderStatus2
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

internal class MapOrderToStateLambda(
    private val order: order.Order,
    private val owner: OrderReviewViewModel,
) : (OrderDetailsState) -> OrderDetailsState {
    override fun invoke(state: OrderDetailsState): OrderDetailsState {
        val status = order.toOrderStatus()
        val orderId = order.id
        val orderDate = order.date?.let {
            // The month name follows the current locale, and a null date becomes an empty string.
            DateTimeFormat.forPattern("dd MMM yyyy, HH:mm")
                .withCurrentLocale()
                .print(it)
                .orEmpty()
        }.orEmpty()
        // Missing product fields become empty strings, a price of 0.0, a quantity of 0 and no age
        // check.
        val products = order.items.orEmpty().map { item ->
            SimpleProductItem(
                image = item.product?.imagePath.orEmpty(),
                title = item.product?.title.orEmpty(),
                pickInfo = item.product?.weight.orEmpty(),
                price = item.price ?: 0.0f,
                quantity = item.quantity ?: 0,
                verifyAge = item.product?.verifyAge ?: false,
            )
        }
        val deliveryDetails = order.toDeliveryDetailsState()
        val summary = order.toOrderItem()
        // Integer average of the three rates, with missing ones counted as 0: rates of 5, 4 and 4
        // sum to 13, which gives 4.
        val orderRate = listOf(
            order.feedback?.courierRate ?: 0,
            order.feedback?.productRate ?: 0,
            order.feedback?.productTimeRate ?: 0,
        ).sum() / 3
        // True when the order date is earlier than 30 minutes from now.
        val isNearDelivery = order.date?.let { date ->
            val deadline = DateTime().plusMinutes(30)
            // Each instant is turned into a LocalDateTime in its own chronology, so wall-clock
            // times are compared; a null date is never flagged.
            LocalDateTime(date.millis, date.chronology) < LocalDateTime(deadline.millis, deadline.chronology)
        } ?: false
        val courier = order.courier
        val customer = order.customer
        val allowedStatuses = listOf(
            OrderStatus2.CourierAccepted,
            OrderStatus2.CourierPicking,
            OrderStatus2.PickingCompleted,
            OrderStatus2.CourierTracking,
            OrderStatus2.CourierAtLocation,
        )
        // Calling needs both a courier id and a customer id, and a status among the five listed
        // delivery stages.
        val canCallToCourier = courier?.id != null &&
            customer?.id != null &&
            order.status in allowedStatuses
        // The near-delivery check is stored as the rating-outdated flag.
        return state.copy(
            status = status,
            orderId = orderId,
            orderDate = orderDate,
            products = products,
            deliveryDetails = deliveryDetails,
            summary = summary,
            orderRate = orderRate,
            isRatingOutdated = isNearDelivery,
            canCallToCourier = canCallToCourier,
        )
    }
}
