package checkout2

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.ValtaliaApplication
import order.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.idleUntil

/** A BLIK code of five digits at the checkout is sent as no code ("blik"): the server refuses it and the app's order errors report it. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BlikCodeRefusedTest : WithAppStubBackend() {
    @Test
    fun aCodeOfFiveDigitsIsRefused() = runEmptyComposeUiTest {
        payByBlik("77712") { order, errors ->
            assertEquals("BLIK_AUTHORIZATION_CODE" to "blik", order.payMethod)
            assertEquals(listOf("InvalidBlikCode"), order.paymentErrors)
            idleUntil { errors.isNotEmpty() }
            assertEquals(listOf(OrderStatus.EmptyStatus.UnknownPaymentFailure), errors.toList())
            assertEquals("New", order.paymentStatus)
        }
    }
}
