package yh

import app.repository.OrderRepository

/**
 * The delivery slots the active dark store offers for ordering in advance.
 */
class GetAvailableSlotsInteractor(
    private val orderRepository: OrderRepository
) {
    suspend operator fun invoke() = orderRepository.getAvailableTimeSlots()
}
