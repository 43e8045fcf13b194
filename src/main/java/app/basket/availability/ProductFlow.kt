/*
 * Forwards each basket value from the upstream unchanged, emitting once for each value received.
 */
package app.basket.availability

import app.analytics3.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductFlow(private val upstream: Flow<Basket?>) : Flow<Basket?> {
    override suspend fun collect(collector: FlowCollector<Basket?>) {
        upstream.collect { value -> collector.emit(value) }
    }
}
