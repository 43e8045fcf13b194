package app.promo

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import stubs.server.Address
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.connectedPhone
import testing.signInBySms
import testing.text

/** The delivery status screen of an order under way: its referral card opens the promo voucher screen (GarriLioScreen), which shows the user's referral code. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ReferralVoucherFromStartTest : WithAppStubBackend() {
    @Test
    fun theDeliveryReferralCardShowsTheReferralCode() = runEmptyComposeUiTest {
        connectedPhone()
        val koin = GlobalContext.get()
        signInBySms(koin)
        val user = backend.server.appUser(koin)
        user.addresses += Address(1, "Prosta", "1", "Warszawa", "00-850", 52.23, 21.0, null, null, null, null, true)
        backend.server.shop.add(user, backend.server.catalogue.products.first().ean, 1)
        backend.server.shop.order(user, null, null)!!.status = "CourierAccepted"
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.promo_voucher_title)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.promo_voucher_title))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.promo_voucher_screen_title)).fetchSemanticsNodes().isNotEmpty() }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("REF" + user.id).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
