package app.order3

import testing.signedIn
import app.api.OrderApi
import invoice.InvoiceMapper
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import testing.StubBackend

/** The checkout's invoice form filled from a company's tax number, as OrderRepositoryImpl.loadCompanyData does. */
@RunWith(RobolectricTestRunner::class)
class CompanyDataFromStubServerTest {
    private val backend = StubBackend()
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }

    @After
    fun stop() = backend.stop()

    @Test
    fun theBuyerFoundByTaxNumberFillsTheInvoice() = runBlocking {
        val buyer = backend.server.catalogue.buyers.first()
        val invoice = InvoiceMapper.toInvoice(OrderApi(signedIn(), logger).getCompanyDataByNipNumber2(buyer.nip))
        assertEquals(buyer.name, invoice.companyName)
        assertEquals(buyer.nip, invoice.nipNumber)
        assertEquals("${buyer.street} ${buyer.streetNo}", invoice.streetNameAndNumber)
        assertEquals(buyer.postalCode, invoice.zipCode)
        assertEquals(buyer.city, invoice.city)
    }
}
