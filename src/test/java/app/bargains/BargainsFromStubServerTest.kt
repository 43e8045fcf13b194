package app.bargains

import testing.failingLogger
import testing.signedIn
import testing.WithStubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referrals.ReferralsApi

/** The bargains list and the user's referral code, read by the app's own APIs from the replacement backend.server. */
@RunWith(RobolectricTestRunner::class)
class BargainsFromStubServerTest : WithStubBackend() {
    @Test
    fun theDealsListShowsEveryDealOfTheShop() = runBlocking {
        val deals = BargainsApi(signedIn(), failingLogger).getDeals().deals
        assertEquals(backend.server.catalogue.deals.map { it.id }, deals.map { it.id })
    }

    @Test
    fun theReferralCodeIsTheUsersOwn() = runBlocking {
        val code = ReferralsApi(signedIn(), failingLogger).fetchReferralsCode()
        assertEquals(true, code?.startsWith("REF"))
    }
}
