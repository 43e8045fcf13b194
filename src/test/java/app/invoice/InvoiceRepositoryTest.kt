/*
 * Checks the invoice repository against the stub server's first buyer: a shortened tax id fails
 * the check, the full one fetches the company, and the submitted address comes back from
 * invoiceOrders. The repository is built by a throwaway Koin application that joins invoiceModule
 * with temporary data stores, a Base64 codec and an OrderApi on a signed-in client.
 */
package app.invoice

import testing.tempDataStores
import testing.signedIn
import testing.WithStubBackend
import app.api.OrderApi
import app.capture.Base64Codec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The checkout's invoice data: looked up by tax id on the stub server, then kept (encrypted) for the next orders. */
@RunWith(RobolectricTestRunner::class)
class InvoiceRepositoryTest : WithStubBackend() {
    @Test
    fun theCompanyFoundByTaxIdIsKeptForTheNextOrder() = runBlocking {
        // This logger drops every reported exception.
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val dataStores = tempDataStores()
        val client = signedIn()
        val invoices = koinApplication {
            modules(invoiceModule, module { single { dataStores }; single { Base64Codec() }; single { OrderApi(client, logger) } })
        }.koin.get<InvoiceRepository>()
        val buyer = backend.server.catalogue.buyers.first()

        // The buyer's nip with its last character removed must be refused by the local check.
        assertFalse(invoices.isValidTaxId(buyer.nip.dropLast(1)))
        val found = invoices.fetchInvoiceAddress(buyer.nip)
        assertEquals(buyer.name, found.name)
        assertEquals(buyer.postalCode, found.postalCode)
        invoices.submitInvoice(found)

        // The first value of invoiceOrders must equal the submitted address.
        assertEquals(found, invoices.invoiceOrders().first())
    }
}
