package payment.interactors

import app.repository.OrderRepository

/**
 * Status of the active order.
 */
internal class GetOrderPaymentStatusInteractor(
    private val repository: OrderRepository
) {
    operator fun invoke() = repository.tip
}
