/*
 * Emits the first address marked current from each address list, and null when the list is null or
 * no address is current.
 */
package app.address2

import delivery.address.Address2
import delivery.address.Addresses
import kotlinx.coroutines.flow.FlowCollector

class SelectedAddressCollector(
    private val downstream: FlowCollector<Address2?>,
) : FlowCollector<Addresses?> {
    override suspend fun emit(value: Addresses?) {
        downstream.emit(value?.addresses?.firstOrNull { it.isCurrent })
    }
}
