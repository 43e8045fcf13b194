package payment.interactors

import app.repository.OrderRepository

/**
 * Errors of the tip payment of the order.
 */
internal class GetOrderTipErrorStatusInteractor(
    private val repository: OrderRepository
) {
    operator fun invoke() = repository.tipErrors
}
