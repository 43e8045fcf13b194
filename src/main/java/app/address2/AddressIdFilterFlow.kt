/*
 * Narrows an address-list stream to one address by id: each collect subscribes to the upstream
 * flow through a new AddressIdFilterCollector, so every list yields that address or null.
 */
package app.address2

import delivery.address.Address2
import delivery.address.Addresses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddressIdFilterFlow(
    private val upstream: Flow<Addresses>,
    private val addressId: Long,
) : Flow<Address2?> {
    override suspend fun collect(collector: FlowCollector<Address2?>) {
        upstream.collect(AddressIdFilterCollector(collector, addressId))
    }
}
