/*
 * Seeds the stub server with a connected phone and an accepted order, then launches MainActivity.
 * It follows the referral card's title to the voucher screen and waits for the code built from the
 * stub user's id.
 */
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
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.acceptedOrder
import testing.appUser
import testing.click
import testing.connectedPhone
import testing.text

/** The delivery status screen of an order under way: its referral card opens the promo voucher screen (GarriLioScreen), which shows the user's referral code. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ReferralVoucherFromStartTest : WithAppStubBackend() {
    @Test
    fun theDeliveryReferralCardShowsTheReferralCode() = runEmptyComposeUiTest {
        connectedPhone()
        // An accepted order is what puts the app on its delivery status screen, which carries the
        // referral card.
        backend.server.acceptedOrder()
        val user = backend.server.appUser()
        // use closes the scenario when the block ends, even after a failure.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.promo_voucher_title)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.promo_voucher_title))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.promo_voucher_screen_title)).fetchSemanticsNodes().isNotEmpty() }
            // The expected code is REF followed by the server user's id; finding it is the whole
            // check, since waitUntil throws on timeout.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("REF" + user.id).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
