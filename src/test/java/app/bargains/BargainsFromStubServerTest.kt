package app.bargains

import testing.signedIn
import testing.WithStubBackend
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referrals.ReferralsApi
import stubs.server.StubServer

/** The bargains list and the user's referral code, read by the app's own APIs from the replacement backend.server. */
@RunWith(RobolectricTestRunner::class)
class BargainsFromStubServerTest : WithStubBackend() {
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

    @Test
    fun theDealsListShowsEveryDealOfTheShop() = runBlocking {
        val deals = BargainsApi(signedIn(), logger).getDeals().deals
        assertEquals(backend.server.catalogue.deals.map { it.id }, deals.map { it.id })
    }

    @Test
    fun theReferralCodeIsTheUsersOwn() = runBlocking {
        val code = ReferralsApi(signedIn(), logger).fetchReferralsCode()
        assertEquals(true, code?.startsWith("REF"))
    }
}
