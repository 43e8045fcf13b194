/*
 * Watches the basket and calls the controller's syncBasket whenever the basket's syneTorId
 * changes. ValueFlow maps each basket, or a missing one, to that id; distinctUntilChanged drops
 * repeats, and collectLatest cancels an unfinished syncBasket when a newer id arrives.
 */
package app.countdown

import app.analytics3.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects [ProductRepository.productEnrichingFlow], maps each basket through
 * [ValueFlow] to its [Basket.syneTorId] and updates the countdown for every
 * emitted value.
 */
internal class ValueCollector(private val controller: CountdownController) {

    suspend fun collect() {

        val flow = ValueFlow(
            upstream = controller.basketRepository.observeBasket(),
        )

        flow.distinctUntilChanged().collectLatest { controller.syncBasket() }
    }

    class ValueFlow(private val upstream: Flow<Basket?>) : Flow<Int?> {

        override suspend fun collect(collector: FlowCollector<Int?>) {
            upstream.collect(ValueMapper(collector))
        }

        private class ValueMapper(private val collector: FlowCollector<Int?>) : FlowCollector<Basket?> {
            override suspend fun emit(value: Basket?) {
                // A null basket becomes null, which is compared like any other value: the first
                // null still triggers one sync.
                collector.emit(value?.syneTorId)
            }
        }
    }
}
