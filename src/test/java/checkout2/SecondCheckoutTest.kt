package checkout2

import android.os.Looper
import android.widget.RadioButton
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.core.PriceFormatter
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.runBlocking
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
 * A second checkout in one app run: the first order's payment refused, back from the checkout to the
 * basket, filled again, a second order reaches the server (the payment's start had kept the order button off); its tip,
 * saved with the first order and not kept this time, stays the order's tip.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class SecondCheckoutTest : WithAppStubBackend() {
    @Test
    fun twoOrdersPlacedFromTheCheckoutScreenReachTheServer() = runEmptyComposeUiTest {
        atCheckout { koin ->
            click(text(R.string.all_pln_currency).format(PriceFormatter.formatPrice(8)))
            onAllNodes(isToggleable())[0].performClick() // "Save my choice"
            placeOrder()
            idleUntil { backend.server.appUser(koin).orders.singleOrNull()?.paymentStatus == "Pending" }
            // the bank refuses the payment (PayU tells the shop): the app's next poll of the order lets it be ordered again
            backend.server.appUser(koin).orders.single().paymentStatus = "Rejected"
            // the order is polled every 30 s: once the app sees the refusal no payment is in progress, and back leaves the checkout
            waitUntil(timeoutMillis = 90_000) { onAllNodes(hasText(text(R.string.bag_place_order)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            checkoutBack()
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            waitUntil(timeoutMillis = 30_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                onAllNodesWithText(text(R.string.cart_checkout_button)).fetchSemanticsNodes().isNotEmpty()
            }
            click(text(R.string.cart_checkout_button))
            // the order is polled every 30 s after its payment started
            waitUntil(timeoutMillis = 90_000) { onAllNodes(hasText(text(R.string.bag_place_order)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(isToggleable())[0].performClick() // the saved tip's "Save my choice" unticked: the tip is not kept
            placeOrder()
            // the order still has the tip chosen (clearing the saved tip dropped it)
            idleUntil { backend.server.appUser(koin).orders.let { orders -> orders.size == 2 && orders.all { it.tipAmount == 8.0 } } }
        }
    }

    private fun ComposeUiTest.placeOrder() {
        idleUntil { screenViews().any { it is RadioButton && it.text == "mTransfer" } }
        runOnUiThread { screenViews().filterIsInstance<RadioButton>().first { it.text == "mTransfer" }.performClick() }
        click(text(R.string.bag_place_order))
    }
}
