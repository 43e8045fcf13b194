/*
 * For each incoming address list, forwards the first address whose id equals the configured id, or
 * null when none matches.
 */
package app.address2

import delivery.address.Address2
import delivery.address.Addresses
import kotlinx.coroutines.flow.FlowCollector

class AddressIdFilterCollector(
    private val downstream: FlowCollector<Address2?>,
    private val addressId: Long,
) : FlowCollector<Addresses> {
    override suspend fun emit(value: Addresses) {
        downstream.emit(value.addresses.firstOrNull { it.id == addressId })
    }
}
