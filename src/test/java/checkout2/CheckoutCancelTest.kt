package checkout2

import android.os.Looper
import android.widget.RadioButton
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.idleUntil
import testing.text

/**
 * The checkout's back: with no payment in progress it only leaves the checkout (no order to cancel);
 * while the order's payment is in progress it cancels the order on the server, whose products go back to the basket.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CheckoutCancelTest : WithAppStubBackend() {
    @Test
    fun backWhilePayingCancelsTheOrder() = runEmptyComposeUiTest {
        atCheckout { koin ->
            checkoutBack()
            waitUntil(timeoutMillis = 30_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                onAllNodesWithText(text(R.string.cart_checkout_button)).fetchSemanticsNodes().isNotEmpty()
            }
            assertTrue(backend.server.appUser(koin).orders.isEmpty())
            click(text(R.string.cart_checkout_button))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text(R.string.bag_place_order)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            idleUntil { screenViews().any { it is RadioButton && it.text == "mTransfer" } }
            runOnUiThread { screenViews().filterIsInstance<RadioButton>().first { it.text == "mTransfer" }.performClick() }
            click(text(R.string.bag_place_order))
            // the PayU stand-in leaves the payment pending: the order button turns to its progress
            idleUntil { backend.server.appUser(koin).orders.singleOrNull()?.paymentStatus == "Pending" }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.bag_place_order)).fetchSemanticsNodes().isEmpty() }
            assertTrue(backend.server.appUser(koin).basket.isEmpty())
            checkoutBack()
            idleUntil { backend.server.appUser(koin).orders.single().status == "Canceled" }
            assertEquals(2, backend.server.appUser(koin).basket.single { it.ean == "5900000000011" }.quantity)
        }
    }
}
