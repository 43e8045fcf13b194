/*
 * Turns each upstream order status into a Boolean active flag and emits one value for every
 * upstream value. Each collect wraps the downstream collector and collects the upstream again.
 */
package app.usecase2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.OrderStatus2

class ActiveStatusFlow(val upstream: Flow<OrderStatus2?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ActiveStatusCollector(
                downstream = collector
            )
        )

    }

    class ActiveStatusCollector(val downstream: FlowCollector<Boolean>) :
        FlowCollector<OrderStatus2?> {
        override suspend fun emit(value: OrderStatus2?) {

            // statuses counted as active, matched by their position in the enum
            val active = when (value?.ordinal) {
                // A null status has a null ordinal and falls to the else branch, so it emits
                // false, as do ordinals 0, 7 to 10 and anything above 11.
                11, 1, 2, 3, 4, 5, 6 -> true

                else -> {false}
            }

            downstream.emit(active )

        }
    }

}
