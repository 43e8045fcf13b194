package app.usecase2

import app.repository.OrderRepository

/**
 * Marks the cancelled-order info seen in the order repository (MainActivity's dialog).
 */
class OrderQueryUseCase(
    val orderRepository: OrderRepository
) {
    fun clearOrderCanceled() = orderRepository.setOrderCancelledInfoDismissed()
}
