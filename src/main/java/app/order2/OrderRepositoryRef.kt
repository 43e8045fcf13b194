/*
 * Keeps one OrderRepository reference in an immutable constructor property.
 */
package app.order2

import app.repository.OrderRepository

class OrderRepositoryRef(
    val orderRepository: OrderRepository
)
