package checkout2

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.Address
import stubs.server.BasketLine
import stubs.server.User
import testing.ManifestProvidersTestRunner
import testing.click
import testing.WithAppStubBackend

/** Ordering now at the checkout while the couriers are busy: the courier check asks to wait, for the stub server's estimate. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CheckoutCourierWaitTest : WithAppStubBackend() {
    @Test
    fun orderingNowWhileCouriersAreBusyAsksToWait() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        // another customer's three orders under way in Warsaw: 50 minutes, a long delivery time
        backend.server.users[9000] = User(9000, false).apply {
            addresses += Address(1, "Prosta", "2", "Warszawa", "00-850", 52.23, 21.0, null, null, null, null, true)
            repeat(3) { basket += BasketLine("5900000000011", 1); backend.server.shop.order(this, null, null) }
        }
        atCheckout {
            click(app.getString(R.string.bag_place_order))
            waitForText(app.getString(R.string.checkout_courier_wait_message, 50))
        }
    }
}
