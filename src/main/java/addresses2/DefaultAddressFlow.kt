/*
 * Turns each Addresses value from the upstream flow into its first entry marked isCurrent, by
 * wrapping the downstream collector.
 */
package addresses2

import delivery.address.Address2
import delivery.address.Addresses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow текущего адреса: первый адрес с флагом isCurrent или null
 */
internal class DefaultAddressFlow(private val upstream: Flow<Addresses>) : Flow<Address2?> {

    override suspend fun collect(collector: FlowCollector<Address2?>) {
        upstream.collect(DefaultAddressCollector(collector))
    }

    private class DefaultAddressCollector(
        private val collector: FlowCollector<Address2?>
    ) : FlowCollector<Addresses?> {

        override suspend fun emit(value: Addresses?) {
            // A null value, a null list or a list with no current entry emits null.
            val activeAddress = value?.addresses?.firstOrNull { it.isCurrent }
            collector.emit(activeAddress)
        }
    }
}
