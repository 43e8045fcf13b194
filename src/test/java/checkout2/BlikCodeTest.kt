package checkout2

import android.widget.RadioButton
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.payment.ui.findEditText
import app.repository.OrderRepository
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget
import com.payu.android.front.sdk.payment_library_payment_methods.model.BlikPaymentMethod
import com.valtalia.app.ValtaliaApplication
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.annotation.Config
import stubs.server.Order
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.idleUntil
import testing.text
import com.valtalia.app.R

/**
 * A BLIK code at the checkout: with a saved BLIK token the chooser offers BLIK with its code input; the
 * code typed there is paid with (type BLIK_AUTHORIZATION_CODE, the code as its value); a code not six digits long is
 * sent as no code, which the server refuses and the order's errors report.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BlikCodeTest : WithAppStubBackend() {
    @Test
    fun theCodeTypedAtCheckoutPaysTheOrder() = runEmptyComposeUiTest {
        payByBlik("777123") { order, _ ->
            assertEquals("BLIK_AUTHORIZATION_CODE" to "777123", order.payMethod)
            assertEquals("Pending", order.paymentStatus) // confirmed in the bank's app, which nothing does here
            assertEquals(emptyList<String>(), order.paymentErrors)
        }
    }
}

/** At the checkout, the saved BLIK token picked, [code] typed in the chooser's BLIK input and the order placed; [check] gets the server's order and the app's order errors. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.payByBlik(code: String, check: (Order, List<Any>) -> Unit) = with(WithAppStubBackend) {
    atCheckout(before = { koin -> backend.server.appUser(koin).blikTokens += "BLIK_UID_1" }) { koin: Koin ->
        val errors = CopyOnWriteArrayList<Any>()
        val watch = CoroutineScope(Dispatchers.IO).launch { koin.get<OrderRepository>().errors.collect { errors += it } }
        idleUntil { screenViews().any { it is RadioButton && it.tag is BlikPaymentMethod } }
        runOnUiThread {
            screenViews().filterIsInstance<RadioButton>().first { it.tag is BlikPaymentMethod }.performClick()
            screenViews().filterIsInstance<PaymentChooserWidget>().single().findEditText()!!.setText(code)
        }
        click(text(R.string.bag_place_order))
        idleUntil { backend.server.appUser(koin).orders.singleOrNull()?.payMethod != null }
        check(backend.server.appUser(koin).orders.single(), errors)
        watch.cancel()
    }
}
