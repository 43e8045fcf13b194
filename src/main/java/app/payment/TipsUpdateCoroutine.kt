package app.payment

import app.order3.OrderStateSyncTrigger

/**
 * Asks for the first reload of the tipped order; OrderStateSyncCollector then keeps polling it.
 */
class TipsUpdateCoroutine(
    private val processor: OrderPaymentManager,
    private val orderId: Long,
) {
    fun run() {
        processor.orderStateSynchronizationScheduler.schedule(OrderStateSyncTrigger.START_DELAY)
    }
}
