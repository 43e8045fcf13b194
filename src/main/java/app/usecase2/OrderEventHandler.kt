/*
 * Hands each labeled order status event unchanged to the order repository's error reporting.
 */
package app.usecase2

import app.repository.OrderRepository
import order.OrderStatus

class OrderEventHandler(
    val orderRepository: OrderRepository
) {
    suspend fun onOrderEvent(event: OrderStatus.LabeledStatus) {
        orderRepository.reportError(event)
    }
}
