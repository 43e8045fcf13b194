/*
 * Turns a Unit trigger stream into nullable Int values: each collect wraps the collector so every
 * trigger emits one value.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasketItemCountFlow(
    private val upstream: Flow<Unit>,
    private val provider: CheckoutFlowFactory
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(BasketItemCountFlowCollector(collector, provider))
    }
}
