package payment.interactors

import app.repository.OrderRepository

/**
 * Errors of the payment of the active order.
 */
class GetOrderErrorStatusInteractor(
    private val repository: OrderRepository
) {
    operator fun invoke() = repository.errors
}
