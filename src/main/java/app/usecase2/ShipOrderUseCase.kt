package app.usecase2

import app.repository.OrderRepository

/**
 * Forwards the cancelled-order events of the order repository (MainActivity's dialog).
 */
class ShipOrderUseCase(
    val orderRepository: OrderRepository
) {
    fun orderCanceledEvents() = orderRepository.orderCanceledEvents()
}
