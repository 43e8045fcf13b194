/*
 * Watches the selected address and calls the controller's sync whenever the selected address id
 * changes. Null selections are filtered out, TimestampFlow maps each address to its id, repeated
 * ids are dropped, and collectLatest cancels a still-running sync once a newer id arrives.
 */
package app.countdown

import delivery.address.Address2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects the selected address flow, maps each [Address2] to its [Address2.id] through
 * [TimestampFlow] and refreshes the [CountdownController] for every emitted value.
 */
internal class TimestampCollector(private val controller: CountdownController) {

    suspend fun collect() {

        val flow = TimestampFlow(
            upstream = controller.addressesRepository.selectedAddressFlow().filterNotNull(),
        )

        // Only the id is compared, so an address re-emitted with the same id but other fields
        // changed triggers no sync.
        flow.distinctUntilChanged().collectLatest { controller.sync() }
    }

    class TimestampFlow(private val upstream: Flow<Address2>) : Flow<Long> {

        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect(TimestampMapper(collector))
        }

        private class TimestampMapper(private val collector: FlowCollector<Long>) : FlowCollector<Address2> {
            override suspend fun emit(value: Address2) {
                collector.emit(value.id)
            }
        }
    }
}
