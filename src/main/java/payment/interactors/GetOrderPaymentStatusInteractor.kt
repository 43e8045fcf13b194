package payment.interactors

import app.repository.OrderRepository

/**
 * Status of the active order.
 */
class GetOrderPaymentStatusInteractor(
    private val repository: OrderRepository
) {
    operator fun invoke() = repository.tip
}
