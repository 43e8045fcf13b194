package app.order2

import orders.OrderRepository

/**
 * Holds one OrderRepository reference; the class adds no behaviour of its own.
 */
class OrderRepositoryBox(
    val orderRepository: OrderRepository
)
