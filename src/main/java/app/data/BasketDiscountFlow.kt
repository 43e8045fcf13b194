/*
 * Adapts a nullable basket stream into a Float stream: each collect subscribes upstream through a
 * fresh BasketDiscountFlowCollector that maps every basket.
 */
package app.data

import app.analytics3.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BasketDiscountFlow(
    private val upstream: Flow<Basket?>,
    private val provider: BasketDiscountFlowProvider
) : Flow<Float?> {

    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect(BasketDiscountFlowCollector(collector, provider))
    }
}
