package app.order3

import kotlinx.coroutines.flow.MutableSharedFlow
import order.OrderStatus

/**
 * The failures of an order's (or a tip's) payment. Koin holds two instances, named ORDER and TIP;
 * the order repository exposes them as errors and tipErrors.
 */
class OrderErrorDataSource {
    val errors: MutableSharedFlow<OrderStatus> = MutableSharedFlow()

    suspend fun postError(error: OrderStatus) {
        errors.emit(error)
    }
}
