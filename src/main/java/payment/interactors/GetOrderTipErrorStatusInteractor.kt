package payment.interactors

import app.repository.OrderRepository

/**
 * Holds only the injected order repository; this declaration gives it no other state.
 */
internal class GetOrderTipErrorStatusInteractor(
    private val repository: OrderRepository
)
