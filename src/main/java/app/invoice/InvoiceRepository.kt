package app.invoice

import invoice.AddressInfo
import kotlinx.coroutines.flow.Flow

/**
 * Invoice data of the user: the company an invoice goes to (looked up by NIP) and the data kept
 * for the next order.
 */
interface InvoiceRepository {
    /** The invoice data kept from the last order, null when none is kept. */
    fun invoiceOrders(): Flow<AddressInfo?>

    fun observeInvoiceData(): Flow<AddressInfo?>

    /** Whether the text is a tax id (NIP) worth looking up. */
    fun isValidTaxId(taxId: String): Boolean

    /** The company registered under this tax id. */
    suspend fun fetchInvoiceAddress(taxId: String): AddressInfo

    /** Keeps this invoice data for the next orders. */
    suspend fun submitInvoice(invoice: AddressInfo)
}
