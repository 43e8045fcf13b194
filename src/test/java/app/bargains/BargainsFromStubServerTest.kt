package app.bargains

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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referrals.ReferralsApi
import stubs.server.StubServer

/** The bargains list and the user's referral code, read by the app's own APIs from the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BargainsFromStubServerTest {
    private val server = StubServer().start().also { System.setProperty("stubs.server", it.url) }
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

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
    fun theDealsListShowsEveryDealOfTheShop() = runBlocking {
        val deals = BargainsApi(signedIn(), logger).getDeals().deals
        assertEquals(server.catalogue.deals.map { it.id }, deals.map { it.id })
    }

    @Test
    fun theReferralCodeIsTheUsersOwn() = runBlocking {
        val code = ReferralsApi(signedIn(), logger).fetchReferralsCode()
        assertEquals(true, code?.startsWith("REF"))
    }
}
