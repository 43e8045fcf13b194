/*
 * Derives the currently selected address from the address list flow, collecting it through a
 * SelectedAddressCollector on each collect.
 */
package app.address2

import delivery.address.Address2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedAddressFlow(
    private val upstream: AddressListFlow,
) : Flow<Address2?> {
    override suspend fun collect(collector: FlowCollector<Address2?>) {
        upstream.collect(SelectedAddressCollector(collector))
    }
}
