package app.payment

import app.order3.OrderStateSyncTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OrderStateSyncCollector(
    private val manager: OrderPaymentManager,
    private val delayMillis: Long
) {
    /**
     * Reloads the order on every scheduler emission and reports back to the scheduler
     * */
    suspend fun collect() = with(manager) {
        orderStateSynchronizationScheduler.requests
            .collectLatest {
                // Each request launches in a child of pollingJob, so clearState cancels them all;
                // collectLatest cannot cancel this detached launch.
                CoroutineScope(pollingJob + qx.d1_2.c).launch {
                    try {
                        tipsState.value = orderApi.getOrderDetails2(delayMillis)
                    } catch (e: Exception) {
                    } finally {
                        // Re-emits in finally so polling continues even when the details request
                        // fails.
                        orderStateSynchronizationScheduler.schedule(OrderStateSyncTrigger.DEFAULT_DELAY)
                    }
                }
            }
    }
}
