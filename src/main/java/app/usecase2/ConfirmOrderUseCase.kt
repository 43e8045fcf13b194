/*
 * Holds an order repository as a public property and defines nothing else.
 */
package app.usecase2

import app.repository.OrderRepository

class ConfirmOrderUseCase(
    val orderRepository: OrderRepository
)
