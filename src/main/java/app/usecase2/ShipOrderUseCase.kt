package app.usecase2

import app.repository.OrderRepository
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the order repository and declares no operations of its own.
 */
class ShipOrderUseCase(
    val orderRepository: OrderRepository
) {
    // True while a cancelled active order's info has not been dismissed yet.
    fun orderCanceledEvents(): Flow<Boolean> = orderRepository.orderCanceledEvents()
}
