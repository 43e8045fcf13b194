package app.order3

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.transformLatest

/** Delays (ms) of the order-state synchronization. */
object OrderStateSyncTrigger {
    /** Between two syncs of an order in no hurry (and after a payment). */
    const val DEFAULT_DELAY: Long = 30_000L

    /** Between two syncs while the order is being prepared or delivered. */
    const val ORDER_STATUS_DELAY: Long = 10_000L

    /** Before the tips update of a payment starts. */
    const val START_DELAY: Long = 1_000L
}

/**
 * Asks for order-state synchronizations: [schedule] requests one after a delay, and [requests]
 * emits once the delay is over. A newer request replaces one still waiting.
 */
class OrderStateSyncScheduler {
    private val delays = MutableSharedFlow<Long>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val requests: Flow<Unit> = OrderStateFlowCollector(
        delays.transformLatest {
            delay(it)
            emit(OrderStateSyncSource.instance(it))
        }
    )

    fun schedule(delayMillis: Long) {
        delays.tryEmit(delayMillis)
    }
}
