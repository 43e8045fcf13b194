package app.invoice

import testing.signedIn
import testing.WithStubBackend
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.api.OrderApi
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import java.io.File
import java.lang.reflect.Proxy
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
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val file = File.createTempFile("user", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val dataStores = Proxy.newProxyInstance(DataStoreProvider::class.java.classLoader, arrayOf(DataStoreProvider::class.java)) { _, _, _ -> store } as DataStoreProvider
        val client = signedIn()
        val invoices = koinApplication {
            modules(invoiceModule, module { single { dataStores }; single { Base64Codec() }; single { OrderApi(client, logger) } })
        }.koin.get<InvoiceRepository>()
        val buyer = backend.server.catalogue.buyers.first()

        assertFalse(invoices.isValidTaxId(buyer.nip.dropLast(1)))
        val found = invoices.fetchInvoiceAddress(buyer.nip)
        assertEquals(buyer.name, found.name)
        assertEquals(buyer.postalCode, found.postalCode)
        invoices.submitInvoice(found)

        assertEquals(found, invoices.invoiceOrders().first())
    }
}
