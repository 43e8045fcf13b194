/*
 * Maps the cached address models into domain Addresses values, subscribing to the cache flow
 * through an AddressListMapper on each collect.
 */
package app.address2

import delivery.address.Addresses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddressListFlow(
    private val upstream: AddressCacheFlow,
) : Flow<Addresses?> {
    override suspend fun collect(collector: FlowCollector<Addresses?>) {
        upstream.collect(AddressListMapper(collector))
    }
}
