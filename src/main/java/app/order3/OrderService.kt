package app.order3

import kotlinx.coroutines.flow.MutableStateFlow
import order.CancelOrderStatus

/**
 * State of cancelling the active order: IDLE, CANCELLING while the request runs, CANCELED once the
 * backend accepted it. OrderRepositoryImpl.cancelActiveOrder writes it and exposes it as
 * cancelState.
 */
class OrderService {
    val cancelStatus: MutableStateFlow<CancelOrderStatus> = MutableStateFlow(CancelOrderStatus.IDLE)
}
