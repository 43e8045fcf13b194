/*
 * Carries an order repository as a public property and has no mapping methods.
 */
package app.usecase2

import app.repository.OrderRepository

class OrderStatusMapper(
    val orderRepository: OrderRepository
)
