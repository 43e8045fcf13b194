package app.http2

import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import auth.AuthorizeClient
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.WithStubBackend

/** The app's shop client, pointed at the replacement server by stubs.server, reads the delivery areas. */
@RunWith(RobolectricTestRunner::class)
class DeliveryAreasTest : WithStubBackend() {
    @Test
    fun theDarkStoresAreaComesBackAsItsPointList() = runBlocking {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val token = Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1]
        val authorised = plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
        val client = object : AuthorizeClient {
            override fun client(): HttpClient = authorised
            override fun reset() = Unit
        }
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }
        val areas = DirectionsPresenter(client, logger).fetchSyneTorAreas()
        assertEquals(backend.server.catalogue.darkStores.map { it.area }, areas.map { it.area })
    }
}
