/*
 * Posts the idle order status to the error data source, then queues it wrapped in an
 * OrderException.
 */
package app.payment

import app.order.OrderException
import order.OrderStatus

class InitialStateLambda(private val processor: OrderPaymentManager) {
    suspend fun invoke() {
        val status = OrderStatus.Idle
        processor.orderErrorDataSource.postError(status)
        processor.errorQueueRepository.add(OrderException(status))
    }
}
