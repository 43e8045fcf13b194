/*
 * Turns each Long emitted by the wrapped flow into one Unit emission, dropping the value.
 */
package app.order3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderStateFlowCollector(
    private val delegate: Flow<Long>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        delegate.collect { collector.emit(Unit) }
    }
}
