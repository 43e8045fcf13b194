/*
 * On every Unit trigger, reads the current order once and emits its estimatedDeliveryTimeMinutes,
 * or null.
 */
package app.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import order.OrderStatus2

class BasketItemCountFlowCollector(
    private val collector: FlowCollector<Int?>,
    private val provider: CheckoutFlowFactory,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // first() takes one snapshot without staying subscribed; no order, or a Completed,
        // CourierCompleted, Canceled or CourierRejected status, yields null.
        val estimatedDeliveryTimeMinutes = provider.orderRepository.order.first()?.let { order ->
            if (order.status in setOf(
                    OrderStatus2.Completed,
                    OrderStatus2.CourierCompleted,
                    OrderStatus2.Canceled,
                    OrderStatus2.CourierRejected,
                )
            ) null else order.estimatedDeliveryTimeMinutes
        }
        collector.emit(estimatedDeliveryTimeMinutes)
    }
}
