package app.order3

import app.api.OrderApi
import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import auth.AuthorizeClient
import invoice.InvoiceMapper
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The checkout's invoice form filled from a company's tax number, as OrderRepositoryImpl.loadCompanyData does. */
@RunWith(RobolectricTestRunner::class)
class CompanyDataFromStubServerTest {
    private val server = StubServer().start().also { System.setProperty("stubs.server", it.url) }
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }

    @After
    fun stop() {
        System.clearProperty("stubs.server")
        server.stop()
    }

    private fun signedIn(): AuthorizeClient = runBlocking {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val token = Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1]
        val authorised = plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
        object : AuthorizeClient {
            override fun client(): HttpClient = authorised
            override fun reset() = Unit
        }
    }

    @Test
    fun theBuyerFoundByTaxNumberFillsTheInvoice() = runBlocking {
        val buyer = server.catalogue.buyers.first()
        val invoice = InvoiceMapper.toInvoice(OrderApi(signedIn(), logger).getCompanyDataByNipNumber2(buyer.nip))
        assertEquals(buyer.name, invoice.companyName)
        assertEquals(buyer.nip, invoice.nipNumber)
        assertEquals("${buyer.street} ${buyer.streetNo}", invoice.streetNameAndNumber)
        assertEquals(buyer.postalCode, invoice.zipCode)
        assertEquals(buyer.city, invoice.city)
    }
}
