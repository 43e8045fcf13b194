/*
 * Maps each invoice from an InvoiceFlow to an AddressInfo through toInvoice and passes null
 * through. Collecting this flow collects the underlying preference stream.
 */
package invoice

import com.valtalia.user_datasource.models.invoice.InvoiceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvoiceOrdersFlow(
    private val upstream: InvoiceFlow
) : Flow<AddressInfo?> {
    override suspend fun collect(collector: FlowCollector<AddressInfo?>) {
        upstream.collect(InvoiceOrdersCollector(collector))
    }

    private class InvoiceOrdersCollector(
        private val downstream: FlowCollector<AddressInfo?>
    ) : FlowCollector<InvoiceModel?> {
        override suspend fun emit(value: InvoiceModel?) {
            // Address parts that are null become empty strings, and the tax id and name are kept
            // as they are.
            downstream.emit(value?.let { it.toInvoice() })
        }
    }
}
