package checkout2

import android.os.Looper
import android.webkit.WebView
import android.widget.RadioButton
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.standin.PayUStandIn
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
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
 * A paid order: ordered from the checkout screen by pay-by-link, the PayU web payment
 * (set to pay) completes the order's payment; the checkout, once its poll brings that, goes to the order-waiting game,
 * whose web view loads the game.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class PaidOrderGameTest : WithAppStubBackend() {
    @Test
    fun aPaidOrderOpensTheWaitingGame() = runEmptyComposeUiTest {
        PayUStandIn.reset()
        atCheckout { koin ->
            idleUntil { screenViews().any { it is RadioButton && it.text == "mTransfer" } }
            runOnUiThread { screenViews().filterIsInstance<RadioButton>().first { it.text == "mTransfer" }.performClick() }
            PayUStandIn.webPaymentAnswer = WebPaymentStatus.SUCCESS
            click(text(R.string.bag_place_order))
            waitUntil(timeoutMillis = 90_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                screenViews().any { it is WebView && shadowOf(it).lastLoadedUrl == "https://game-content.example/index.html" }
            }
            assertEquals("Completed", backend.server.appUser(koin).orders.single().paymentStatus)
        }
        PayUStandIn.reset()
    }
}
