/*
 * Maps each upstream basket to one nullable Float emitted downstream, in upstream order.
 */
package app.data

import app.analytics3.Basket
import kotlinx.coroutines.flow.FlowCollector

class BasketDiscountFlowCollector(
    private val collector: FlowCollector<Float?>,
    private val provider: BasketDiscountFlowProvider,
) : FlowCollector<Basket?> {

    override suspend fun emit(value: Basket?) {
        // A null basket, or an itemTotal of exactly 0f, gives null; otherwise the total passes
        // through.
        val discount = if (value == null || value.itemTotal == 0f) null else value.total
        collector.emit(discount)
    }
}
